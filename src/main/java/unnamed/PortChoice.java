/*
 * Holds one serial port entry: the port name, the display label that toString returns for the
 * combo and saved preferences, and a manufacturer flag.
 */
package unnamed;

public class PortChoice {
	private boolean silicon = false;
	private String label = "";
	private String portName = "";
	public PortChoice(String portName, String label, boolean silicon){
		this.label = label;
		this.portName = portName;
		this.silicon = silicon;
	}
	
	public String getPortName(){
		return portName;
	}
	
	public boolean isSiliconLabs(){
		return silicon;
	}
	
	@Override
	public String toString(){
		return label;
	}
}
