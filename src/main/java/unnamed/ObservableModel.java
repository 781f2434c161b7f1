package unnamed;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Any model that requires a listener can extend this class to save having to implement their own code for
 * a listener. Simply extend this class and this class now has the ability to accept listeners added to the instance
 * of this class where listeners requesting to listen for a property that has changed will be notified.
 */
public class ObservableModel {
    // The bound property support to add and remove listeners and provide notifications of change.
    private PropertyChangeSupport support = new PropertyChangeSupport(this);

    /**
     * Creates a new ObservableModel.
     */
    protected ObservableModel() {}

    /**
     * Adds the given listener to the property changes.
     *
     * @param name The name of the property to listen for.
     * @param listener The listener.
     */
    public void addListener(final String name, final PropertyChangeListener listener) {
        // The listener is notified only for changes to the named property.
        support.addPropertyChangeListener(name, listener);
    }

    /**
     * Notifies any interested listeners that a property has changed.
     *
     * @param name The name of the property that has changed.
     * @param oldValue The old value for the property.
     * @param newValue The new value for the property.
     */
    public void fireBooleanChange(final String name, final boolean oldValue, final boolean newValue) {
        // Nothing is fired when oldValue equals newValue.
        support.firePropertyChange(name, oldValue, newValue);
    }

    /**
     * Notifies any interested listeners that a property has changed.
     *
     * @param name The name of the property that has changed.
     * @param oldObject The old object value for the property.
     * @param newObject The new object value for the property.
     */
    public void fireObjectChange(final String name, final Object oldObject, final Object newObject) {
        // Nothing is fired when both values are non-null and equal. Two nulls do fire.
        support.firePropertyChange(name, oldObject, newObject);
    }

    /**
     * Removes the given listener.
     *
     * @param name The property where the listener was added.
     * @param listener The listener to be removed.
     */
    public void removeListener(final String name, final PropertyChangeListener listener) {
        // The name must match the one given to addListener, or the listener stays registered.
        support.removePropertyChangeListener(name, listener);
    }
}
