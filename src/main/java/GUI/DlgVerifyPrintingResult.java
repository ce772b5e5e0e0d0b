/*
 * Asks the user whether a print job came out correctly and records the answer for the caller. The
 * constructor makes Yes the Enter default and centers the dialog on the parent. It shows the
 * stop-further-printing checkbox only when printAllPages is true. Yes or No sets _mYesPressed and
 * disposes the dialog, after which the caller reads yesPressed and cancelAllPrinting.
 */
package GUI;

public class DlgVerifyPrintingResult extends javax.swing.JDialog {

    /**
     * Only the Yes button sets this true; No and the window close button leave it false.
     */
    private boolean _mYesPressed = false;

    /**
     * Creates new form DlgVerifyPrintingResult
     */
    public DlgVerifyPrintingResult(java.awt.Frame parent, boolean modal, boolean printAllPages) {
        super(parent, modal);
        initComponents();

        // With Yes as the root pane's default button, Enter answers Yes.
        getRootPane().setDefaultButton(BT_Yes);

        setLocationRelativeTo(parent);

        // Cleared here and hidden unless printAllPages is true. When printAllPages is false the
        // user cannot tick it, so cancelAllPrinting returns false.
        CB_StopFurtherPrintingAlso.setSelected(false);
        CB_StopFurtherPrintingAlso.setVisible(printAllPages);

    }

    public boolean cancelAllPrinting(){

        // Read independently of yesPressed, so the box can be ticked with either Yes or No.
        return CB_StopFurtherPrintingAlso.isSelected();

    }

    public boolean yesPressed(){

        // False until Yes is clicked, so a dialog closed from the title bar reads as No.
        return _mYesPressed;

    }

    // Variables declaration - do not modify
    private javax.swing.JButton BT_No;
    private javax.swing.JButton BT_Yes;
    private javax.swing.JCheckBox CB_StopFurtherPrintingAlso;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    // End of variables declaration

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        CB_StopFurtherPrintingAlso = new javax.swing.JCheckBox();
        BT_Yes = new javax.swing.JButton();
        BT_No = new javax.swing.JButton();

        // Closing from the title bar disposes the dialog without touching either flag.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Verify printing result:");

        jLabel1.setText("Did all waybill(s) print sucessfully?  If any on page bad, then say \"No\" and");

        jLabel2.setText("all will be rejected.  If Yes, then all counts will have 1 added to them.");

        CB_StopFurtherPrintingAlso.setText("Stop further printing also.");

        BT_Yes.setText("Yes");
        BT_Yes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BT_YesActionPerformed(evt);
            }
        });

        BT_No.setText("No");
        BT_No.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BT_NoActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The checkbox and labels sit left-aligned in one column. The zero-to-maximum gap before
        // Yes pushes the button pair to the right edge, with 18 pixels between the two buttons.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(CB_StopFurtherPrintingAlso)
                                                        .addComponent(jLabel1)
                                                        .addComponent(jLabel2))
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(0, 0, Short.MAX_VALUE)
                                                .addComponent(BT_Yes)
                                                .addGap(18, 18, 18)
                                                .addComponent(BT_No)))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Stacks the two text labels, then the checkbox, then the button row, each separated by an
        // 18 pixel gap.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel1)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel2)
                                .addGap(18, 18, 18)
                                .addComponent(CB_StopFurtherPrintingAlso)
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(BT_Yes)
                                        .addComponent(BT_No))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private void BT_YesActionPerformed(java.awt.event.ActionEvent evt) {

        // Recorded before dispose, so the flag is ready when a modal show returns.
        _mYesPressed = true;
        dispose();

    }

    private void BT_NoActionPerformed(java.awt.event.ActionEvent evt) {

        // This explicit false mirrors the Yes handler, and the dialog is then disposed the same
        // way.
        _mYesPressed = false;
        dispose();

    }

}
