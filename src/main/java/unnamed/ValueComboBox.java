package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JComboBox;

/**
 * Provides a way of comparing values 
 * within a combo-box. 
 */
public class ValueComboBox extends JComboBox {

    /**The value we're item editing.*/
    private Object lastValue;

    /**Default combobox sizes*/
    protected int preferredWidth = 150;

    /**
     * Fired with the previous lastValue as old value and the trimmed selection as new value.
     */
    public static String valueChangedProperty = "VALUE_CHANGED";

    public ValueComboBox () {
        // Only this constructor registers the box as its own action listener; the rowCount
        // constructor does not.
        this(20);
        // Add an action listener to perform item editing.
        addActionListener(this);
        setOpaque(false);
        setBackground(Color.WHITE);
    }

    public ValueComboBox(int rowCount) {
        super();
        setOpaque(false);
        setBackground(Color.WHITE);
    }

    public void actionPerformed(ActionEvent e) {
        // Before firing this event, we need to compare the value that we're
        // editing with the selected item from the list.

        // Grab the new value.
        String newValue = String.valueOf(this.getSelectedItem()).trim();
        // A blank or unchanged selection restores lastValue and fires no event.
        if ("".equals(newValue) || newValue.equals(lastValue)) {
            setValue(lastValue);
        } else {
            // The event fires before lastValue moves, so listeners see the old value.
            firePropertyChange(valueChangedProperty, lastValue, newValue);
            // Update the item being edited.
            lastValue = newValue;
        }
    }

    public void setSelectedIndex(int i) {
        // Records the value before the change, so isChanged compares against it.
        lastValue = getSelectedValue();
        super.setSelectedIndex(i);
    }

    public Object getSelectedValue() {
        return this.getSelectedItem();
    }

    public void setValue(Object value) {
        // An empty string is ignored. Any other value set here becomes the baseline, so isChanged
        // reports false right afterwards.
        if (!"".equals(value)) {
            // In case this is an API generated update to this combobox, this
            // becomes
            // the new last value that was entered by the user.
            this.lastValue = value;
            setSelectedItem(lastValue);
        }
    } // end setValue();

    /**
     * True if the comparison value is different than the selected value.
     * Designed to easily allow the finalizing API to see if a value has changed
     * from an external perspective (i.e. from the form).
     * 
     * @return Did this combobox change since the last time it was polled.
     */
    public boolean isChanged() {
        // A null or empty baseline always reports unchanged.
        return lastValue != null && !"".equals(lastValue)
                && !lastValue.equals(getSelectedValue());
    }

} // End class ValueComboBox
