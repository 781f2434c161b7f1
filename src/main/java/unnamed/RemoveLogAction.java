/*
 * Action that asks the given TrendPanel to remove the file named logName; each instance is bound
 * to one log.
 */
package unnamed;

public class RemoveLogAction extends BaseAction {

	private TrendPanel logRegistry = null;
	private String logName = null;

	public RemoveLogAction(String logName, TrendPanel logRegistry) {
		super("Remove Log");
		this.logRegistry = logRegistry;
		this.logName = logName;
	}

	@Override
	public void performAction(java.awt.event.ActionEvent arg0) {
		logRegistry.removeFile(logName);
	}
}
