/*
 * Wraps a DeviceListPanel in a border layout, and refresh rebuilds its face plates through
 * relayout.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class FacePlateContainer extends JPanel {

	private DeviceListPanel listPanel;

	protected FacePlateContainer() {
		this.setLayout(new BorderLayout());
		listPanel = new DeviceListPanel();
		this.add(listPanel.asComponent());
	}

	protected void refresh() {
		
		listPanel.relayout();
	}

}
