package unnamed;

import java.beans.PropertyChangeSupport;
import java.util.Hashtable;

/**
 * A registry to store the PropertyChangeSupport instances held by the classes.
 */
public class PropertyChangeRegistry {
    // Stores the supports for the classes.
    private Hashtable supports = new Hashtable();

    /**
     * Gets the support created for this class.
     *
     * @param type The class type to get support for.
     * @return The support for the class.
     */
    public PropertyChangeSupport getSupport(final Class type) {
        // There is one support per class, created on first request, with the Class object as its
        // event source.
        PropertyChangeSupport support = (PropertyChangeSupport)supports.get(type);

        if (support == null) {
            support = new PropertyChangeSupport(type);
            supports.put(type, support);
        }

        return support;
    }
}
