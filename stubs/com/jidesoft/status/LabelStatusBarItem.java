// Stand-in for the commercial status bar framework's LabelStatusBarItem (not served by any
// registry): a status bar item showing a text and/or an icon.
package com.jidesoft.status;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A status bar item around one JLabel (getComponent); text and foreground colour are the label's.
 */
public class LabelStatusBarItem extends JPanel {

    private final JLabel label = new JLabel();

    public LabelStatusBarItem() {
        super(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        add(label, BorderLayout.CENTER);
    }

    /**
     * @return the JLabel that shows the item
     */
    public Component getComponent() {
        return label;
    }

    public void setText(String text) {
        label.setText(text);
    }

    @Override
    public void setForeground(Color fg) {
        super.setForeground(fg);
        // JPanel's constructor sets the colour before the label exists.
        if (label != null) {
            label.setForeground(fg);
        }
    }
}
