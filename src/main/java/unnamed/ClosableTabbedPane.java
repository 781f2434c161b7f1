package unnamed;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Tabbed pane with close buttons whose tabs can be dragged to a new place. Dropping a tab on
 * another tab moves it there. Before the tabs move, one state change is fired while the dragged
 * tab is still selected at its old index, so listeners can move their own items in step:
 * getMoveSourceIndex() is the old index, getMoveTargetIndex() the index to insert at before the
 * old item is removed, and movedForward tells whether the tab moved to a higher index.
 */
public class ClosableTabbedPane extends JideTabbedPane {

    // -1 while no move is under way.
    private int moveSourceIndex = -1;
    private int moveTargetIndex = -1;
    /**
     * True when the tab being moved goes to a higher index, so the old item sits before the
     * inserted one.
     */
    protected boolean movedForward = false;
    // Tab under the left button press, -1 when the press was not on a tab.
    private int pressedIndex = -1;

    public ClosableTabbedPane() {
        super();

        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent event) {
                pressedIndex = SwingUtilities.isLeftMouseButton(event) ? indexAtLocation(event.getX(), event.getY()) : -1;
            }

            @Override
            public void mouseReleased(MouseEvent event) {
                int dropIndex = indexAtLocation(event.getX(), event.getY());
                // Only a tab dragged from the selected tab onto another tab moves.
                if (pressedIndex != -1 && dropIndex != -1 && dropIndex != pressedIndex && pressedIndex == getSelectedIndex()) {
                    moveTab(pressedIndex, dropIndex);
                }
                pressedIndex = -1;
            }
        });
    }

    /**
     * Moves the selected tab at source so that it ends up at index dropIndex.
     */
    protected void moveTab(int source, int dropIndex) {
        movedForward = dropIndex > source;
        moveSourceIndex = source;
        // Moving forward inserts after the drop tab, since the old item is removed afterwards.
        moveTargetIndex = movedForward ? dropIndex + 1 : dropIndex;
        fireStateChanged();

        moveSourceIndex = -1;
        moveTargetIndex = -1;
        moveSelectedTabTo(dropIndex);
        // Tell listeners about the new selected index now the tabs are in place.
        fireStateChanged();
    }

    /**
     * @return the index the moved tab's item is inserted at, or -1 when no tab is being moved
     */
    public int getMoveTargetIndex() {
        return moveTargetIndex;
    }

    /**
     * @return the index of the tab being moved, or -1 when no tab is being moved
     */
    public int getMoveSourceIndex() {
        return moveSourceIndex;
    }
}
