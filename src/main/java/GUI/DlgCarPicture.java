/*
 * Shows a given picture in a resizable dialog, rescaled to fit the window each time it is resized.
 * The constructor builds the label, stores the source icon and draws it once. Every later
 * componentResized event redraws it from that same stored icon.
 */
package GUI;

import Code.JavaBugFixesAndWisdom;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class DlgCarPicture extends javax.swing.JDialog {

    /**
     * Kept unscaled so every resize starts again from the full-size source rather than from an
     * earlier, smaller copy.
     */
    private final ImageIcon _mImageIcon;
    /**
     * Creates new form DlgCarPicture
     */
    public DlgCarPicture(java.awt.Frame parent, boolean modal, ImageIcon imageIcon) {
        super(parent, modal);
        initComponents();



        // Must be assigned before setImageInJLabel runs, since that method reads it.
        _mImageIcon = imageIcon;
        setImageInJLabel();
    }


    private JLabel LB_ImageJLabel;

    private void initComponents() {
        LB_ImageJLabel = new javax.swing.JLabel();
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(LB_ImageJLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 697, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(LB_ImageJLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
        );

        pack();
    }

    private void formComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentResized

        setImageInJLabel();

    }//GEN-LAST:event_formComponentResized



    private void setImageInJLabel(){

        // The target box is the dialog size less 20 pixels each way. For example, an 800 by 600
        // window asks the helper for 780 by 580, along with the icon's original width and height.
        LB_ImageJLabel.setIcon(new ImageIcon(JavaBugFixesAndWisdom.getProportionalScaledImage(_mImageIcon.getImage(), _mImageIcon.getIconWidth(), _mImageIcon.getIconHeight(), getWidth() - 20, getHeight() - 20)));

    }


}
