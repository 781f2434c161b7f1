package unnamed;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.docking.event.DockableFrameListener;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPopupMenu;

/**
 * Dockable frame that fills its content lazily when shown and may drop it again when hidden;
 * subclasses override the hook methods.
 */
public class DockPanel extends DockableFrame implements DockableFrameListener, PropertyChangeListener
{
	private Integer cachedIndex = null;

	private boolean clearOnTabHide = false;

	private boolean clearOnHide = true;

	private static Integer instanceCounter = 1;

	private static int seed = 31;

	/**
	 * Creates a new instance of DockPanel
	 */
	public DockPanel(String key, String title, String tabTitle)
	{
		super(key);
		setName(key);
		setTabTitle(tabTitle);
		setTitle(title);
		// Docking and floating are both turned off in the frame context.
		getContext().setDockable(false);
		getContext().setFloatable(false);
		setPreferredSize(new Dimension(300, 400));
		setMaximumSize(new Dimension(300, 400));
		// Clears only the button flag with value 8 and keeps the other available buttons.
		setAvailableButtons(getAvailableButtons() & ~8);

		initComponents();
		// Runs after initComponents, so every panel gets its index once construction is otherwise
		// done.
		assignInitIndex();
	}

	public void attachMenuBar(StyledCommandBar barMenu)
	{
		this.setJMenuBar(barMenu);
	}

	protected void assignInitIndex()
	{
		synchronized (instanceCounter)
		{
			// Each panel takes the current counter value and then advances it, so the first panel
			// gets 1 and the next gets 2.
			Integer componentIndex = instanceCounter;
			instanceCounter += 1;

			setInitIndex(componentIndex);
		}
	}

	/**
	 * Removes all items from the popup menu.
	 */
	public void clearPopupMenu(JPopupMenu menu, DockingManager dockingManager, boolean isTabPopup)
	{
		menu.removeAll();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
	}

	@Override
	public void setDockingManager(DockingManager aDockingManager)
	{
		super.setDockingManager(aDockingManager);
	}

	public void dockableFrameActivated(DockableFrameEvent e)
	{
	}

	public void dockableFrameAdded(DockableFrameEvent e)
	{
	}

	public void dockableFrameAutohidden(DockableFrameEvent e)
	{
	}

	public void dockableFrameAutohideShowing(DockableFrameEvent e)
	{
	}

	public void dockableFrameDeactivated(DockableFrameEvent e)
	{
	}

	public void dockableFrameDocked(DockableFrameEvent e)
	{
	}

	public void dockableFrameFloating(DockableFrameEvent e)
	{
	}

	public void dockableFrameMaximized(DockableFrameEvent e)
	{
	}

	public void dockableFrameRemoved(DockableFrameEvent e)
	{
	}

	public void dockableFrameRestored(DockableFrameEvent e)
	{
	}

	public void dockableFrameMoved(DockableFrameEvent e)
	{
	}

	public void dockableFrameShown(DockableFrameEvent e)
	{
		// Content is built only when the pane is empty, so content kept from an earlier hide is
		// not built a second time.
		if (getContentPane().getComponentCount() == 0)
		{
			populateContent();
		}

		onShowing();
		afterShown();
	}

	public void dockableFrameHidden(DockableFrameEvent e)
	{
		onHiding();
		afterHidden();

		// By default a full hide drops the content and a tab hide keeps it (clearOnHide true,
		// clearOnTabHide false).
		if (clearOnHide)
		{
			clearContent();
		}
	}

	public void dockableFrameTabShown(DockableFrameEvent e)
	{
		if (getContentPane().getComponentCount() == 0)
		{
			populateContent();
		}

		// The tab path runs onTabShown instead of onShowing, but both paths end with afterShown.
		onTabShown();

		afterShown();
	}

	public void dockableFrameTabHidden(DockableFrameEvent e)
	{
		onTabHidden();

		afterHidden();

		if (clearOnTabHide)
		{
			clearContent();
		}
	}

	protected void populateContent()
	{

	}

	protected void clearContent()
	{
		// The last focused component is cleared as well because it may be one of the components
		// just removed.
		getContentPane().removeAll();
		clearFocus();
	}

	protected void afterShown()
	{
	}

	protected void afterHidden()
	{
	}

	/**
	 * Called when the frame is shown.
	 */
	protected void onShowing()
	{
	}

	/**
	 * Called when the frame is hidden.
	 */
	protected void onHiding()
	{
	}

	protected void onTabShown()
	{
	}

	protected void onTabHidden()
	{
	}

	/**
	 * This method is called by the docking framework when the dockable frame is about to be transferred from one docking manager to other docking manager. You
	 * can use this method to copy the frame content to the new host in order to keep the same visual content.
	 */
	public void dockableFrameTransferred(DockableFrameEvent evt)
	{
	}

	/**
	 * Shows and activates this docking panel.
	 */
	public void showAndActivate()
	{
		// The frame is looked up by its name, which the constructor set to the key, and is shown
		// before it is activated.
		getDockingManager().showFrame(getName());
		getDockingManager().activateFrame(getName());
	}

	private void initComponents()
	{

	}

	/**
	 * Clears the <code>lastFocusedComponent</code> property of this docking panel.
	 */
	public void clearFocus()
	{
		this.setLastFocusedComponent(null);
	}
}
