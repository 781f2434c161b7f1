/*
 * A dockable, floatable, hidable panel holding one FacePlateContainer, built once through
 * getInstance. Its face plates are rebuilt through the container's refresh whenever the panel is
 * resized while not shown as an autohide popup, whenever DevicesPanel reports a connection change,
 * and each time showAndActivate brings the view up.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Dockable panel hosting the face plate view
 * 
 */
public class FacePlateView extends DockPanel {

	/**
	 * Lazily created single shared view; getInstance is synchronized so only one is ever built.
	 */
	private static DockPanel instance;

	private FacePlateContainer container;

	public static synchronized DockPanel getInstance() {

		if (null == instance) {
			instance = new FacePlateView();
		}

		return instance;
	}

	private FacePlateView() {
		super("Face Plate View", "Face Plate View", "Face Plate View");
		setFloatable(true);
		setDockable(true);

		this.setPreferredSize(new Dimension(300, 400));
		this.setMaximumSize(new Dimension(300, 400));
		// Building the container creates a DeviceListPanel, which registers with DeviceMonitor, so
		// from here on the view also receives device value and device list events.
		container = new FacePlateContainer();
		container.setVisible(true);
		add(container);

		setAvailableButtons(-1);
		setHidable(true);

		addComponentListener(new ComponentListener() {

			@Override
			public void componentShown(ComponentEvent e) {
			}

			@Override
			public void componentResized(ComponentEvent e) {

				if (!isAutohideShowing()) {

					container.refresh();
				}

			}

			@Override
			public void componentMoved(ComponentEvent e) {
			}

			@Override
			public void componentHidden(ComponentEvent e) {
			}
		});

		DevicesPanel.getInstance().addConnectionListener(
				new PropertyChangeListener() {

					@Override
					public void propertyChange(PropertyChangeEvent arg0) {

						container.refresh();

					}
				});
	}

	@Override
	public void showAndActivate() {
		// Shows the view first, then rebuilds the plates.
		super.showAndActivate();

		container.refresh();
	}

}
