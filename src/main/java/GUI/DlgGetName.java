/*
 * Asks the user for a name and lets them confirm only a non-empty value with no commas. Every key
 * release in the text field re-checks the trimmed text, toggles the red warning, enables or
 * disables OK, and picks which button Enter presses. Clicking OK sets the public _mOKPressed flag
 * and disposes the dialog. Cancel or closing the window disposes it and leaves the flag false.
 * After the dialog closes, the caller reads _mOKPressed and then getName for the trimmed text.
 */
package GUI;

import java.awt.Component;

public class DlgGetName extends javax.swing.JDialog {
    /**
     * Public result flag, set only by the OK button. It stays false after Cancel and after the
     * window close button.
     */
    public boolean _mOKPressed = false;

    /**
     * Creates new form DlgGetName
     */
    public DlgGetName(java.awt.Frame parent, boolean modal, String windowTitle, Component parentComponent) {
        super(parent, modal);
        initComponents();
        setTitle(windowTitle);

        // OK starts disabled because the field starts empty; only the key-release check can enable
        // it.
        BT_OK.setEnabled(false);

        setLocationRelativeTo(parentComponent);

        // The warning label stays hidden until the user types a comma.
        LB_NoCommasPlease.setVisible(false);

    }


    public String getName(){

        // Trimmed on each call, so "  Ford " gives "Ford" and a field of only spaces gives an
        // empty string.
        return TF_NewName.getText().trim();

    }


    // Variables declaration - do not modify

    private javax.swing.JButton BT_Cancel;
    private javax.swing.JButton BT_OK;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTextField TF_NewName;

    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel LB_NoCommasPlease;
    // End of variables declaration

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        TF_NewName = new javax.swing.JTextField();
        BT_OK = new javax.swing.JButton();
        BT_Cancel = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        LB_NoCommasPlease = new javax.swing.JLabel();

        // Closing from the title bar only disposes the dialog, so _mOKPressed stays false and
        // reads as a cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jLabel1.setText("Leading and trailing spaces are automatically stripped off.");

        jLabel2.setText("New name:");

        // Validation runs on keyReleased, so it sees the text after the keystroke has been
        // applied.
        TF_NewName.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                TF_NewNameKeyReleased(evt);
            }
        });

        BT_OK.setText("OK");
        BT_OK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BT_OKActionPerformed(evt);
            }
        });

        BT_Cancel.setText("Cancel");
        BT_Cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BT_CancelActionPerformed(evt);
            }
        });

        jLabel3.setText("No comma's please, duplicates are silently ignored.");

        LB_NoCommasPlease.setForeground(java.awt.Color.red);
        LB_NoCommasPlease.setText("No comma's please!");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // TF_NewName and the OK/Cancel row share one column to the right of the "New name:" label.
        // The flexible gap pushes Cancel right, leaving 35 pixels before the column edge.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                .addComponent(jLabel1)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(jLabel2)
                                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                                .addComponent(TF_NewName)
                                                                .addGroup(layout.createSequentialGroup()
                                                                        .addComponent(BT_OK)
                                                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addComponent(BT_Cancel)
                                                                        .addGap(35, 35, 35)))))
                                        .addComponent(jLabel3)
                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addComponent(LB_NoCommasPlease)
                                                .addGap(79, 79, 79)))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertical order is the two hint labels, the name row, the warning label, then a
        // stretchable gap that keeps the buttons at the bottom.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel1)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel3)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel2)
                                        .addComponent(TF_NewName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(LB_NoCommasPlease)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(BT_OK)
                                        .addComponent(BT_Cancel))
                                .addContainerGap())
        );



        pack();
    }

    private void BT_OKActionPerformed(java.awt.event.ActionEvent evt) {
        // The flag is set before dispose, so it is already true when a modal setVisible call
        // returns to the caller.
        _mOKPressed = true;
        dispose();
    }

    private void BT_CancelActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    private void TF_NewNameKeyReleased(java.awt.event.KeyEvent evt) {

        // Uses the same trimming as getName, so the check matches the value the caller will get.
        final String name = TF_NewName.getText().trim();

        final boolean noEmptyName = !name.isEmpty();
        final boolean noComma = !name.contains(",");

        // The warning appears only for commas; an empty name just disables OK without any message.
        LB_NoCommasPlease.setVisible(!noComma);

        // Example: "a,b" gives noComma false, so OK is disabled and the warning shows. "  " trims
        // to empty, so OK is disabled with no warning.
        final boolean allConditionsMet = noEmptyName & noComma;

        BT_OK.setEnabled(allConditionsMet);

        // Enter presses OK only when the name is valid; otherwise Enter triggers Cancel.
        getRootPane().setDefaultButton(allConditionsMet ? BT_OK : BT_Cancel);

    }

}
