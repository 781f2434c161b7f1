package unnamed;

import java.beans.PropertyChangeListener;
import java.io.Serializable;

/**
 * This is a simple class that will respond to changes to a bean property in another bean by providing a listener that
 * will respond appropriately.
 */
public class BeanPropertyHolder implements Serializable {
    // The holding bean to be observed...
    private Object bean;

    // Property notification registry.
    private static final PropertyChangeRegistry registry = new PropertyChangeRegistry();

    /**
     * Creates a new bean holder.
     */
    public BeanPropertyHolder() {}

    /**
     * Create a new bean property holder.
     *
     * @param bean The bean that will hold the property to be observed.
     */
    public BeanPropertyHolder(final Object bean) {
        this.bean = bean;
    }

    /**
     * Adds the given listener to the property changes.
     *
     * @param name     The name of the property to listen for.
     * @param listener The listener.
     */
    public void addListener(final String name, final PropertyChangeListener listener) {
        // The support is keyed by the bean's class in a static registry, so every holder of beans
        // of the same class adds to one shared support. The bean must be non-null, which the
        // no-argument constructor does not ensure.
        registry.getSupport(bean.getClass()).addPropertyChangeListener(name, listener);
    }

    /**
     * Removes the given listener from the property changes.
     *
     * @param name     The name of the property it listens for.
     * @param listener The listener.
     */
    public void removeListener(final String name, final PropertyChangeListener listener) {
        registry.getSupport(bean.getClass()).removePropertyChangeListener(name, listener);
    }

    /**
     * Notifies the listeners of all holders of beans of this bean's class that a property has changed.
     *
     * @param name     The name of the property that has changed.
     * @param oldValue The old value for the property.
     * @param newValue The new value for the property.
     */
    public void firePropertyChange(final String name, final Object oldValue, final Object newValue) {
        registry.getSupport(bean.getClass()).firePropertyChange(name, oldValue, newValue);
    }
}
