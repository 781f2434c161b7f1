/*
 * Keeps one shared serial connection to the controller and the port and setting codes used to open
 * it. Callers first choose a port and settings, through the setters, applyDefaultSettings() or the
 * port scan in connect(), and then call connect(), or pass port and labels together to
 * connectWithSettings(). Any change to an already assigned value sets a reconfigure flag, and the
 * next connect call closes and reopens the port. A successful connect() notifies two separate
 * listener sets; disconnect() notifies both with the opposite values.
 */
package unnamed;

import Serialio.PortDriverInfo;
import Serialio.SerialConfig;
import Serialio.SerialPortLocal;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;
import java.util.Vector;

public class ControllerConnection {

	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	/**
	 * Filled only by the private constructor, so each map stays null until getInstance() first
	 * runs; each maps a display label to the same code that codeFor returns.
	 */
	public static HashMap<String, Integer> baudRates = null;
	public static HashMap<String, Integer> parityModes = null;
	public static HashMap<String, Integer> dataBitsOptions = null;
	public static HashMap<String, Integer> stopBitsOptions = null;
	public static HashMap<String, Integer> protocols = null;
	private static ControllerConnection instance = null;
	private static SerialConfig serialConfig = null;
	public static int PROTOCOL_ASCII = 0;
	public static int PROTOCOL_RTU = 1;
	public static String STATUS_PROPERTY = "prop.connection.status";

	private PortChoice selectedPort = null;
	private SerialPortLocal serialPort = null;
	/**
	 * The value -1 marks a setting never assigned; the setters use it to tell a first value, which
	 * never requests reconfiguration, from a later change.
	 */
	private int bitRate = -1;
	private int parity = -1;
	private int dataBits = -1;
	private int stopBits = -1;
	private int protocol = -1;
	private boolean connected = false;
	/**
	 * Set by setter changes or requestReconfigure(); the connect methods then close and drop the
	 * open port, and clear the flag only once that close has succeeded.
	 */
	private boolean reconfigure = false;
	private Vector availablePorts;
	private PortChoice preferredPort = null;
	private BeanPropertyHolder broadcaster = new BeanPropertyHolder(this);

	/**
	 * Creates the instance on first call, which also fills the static lookup maps.
	 */
	public static ControllerConnection getInstance() {
		if (instance == null) {
			instance = new ControllerConnection();
		}
		return instance;
	}

	private ControllerConnection() {
		// Lookup tables from display names to serial setting codes
		baudRates = new HashMap();
		baudRates.put("2400", 5);
		baudRates.put("4800", 6);
		baudRates.put("9600", 7);
		baudRates.put("19200", 8);
		baudRates.put("38400", 9);

		parityModes = new HashMap();
		parityModes.put("None", 0);
		parityModes.put("Even", 2);
		parityModes.put("Odd", 1);

		dataBitsOptions = new HashMap();
		dataBitsOptions.put("7 bits", 2);
		dataBitsOptions.put("8 bits", 3);

		stopBitsOptions = new HashMap();
		stopBitsOptions.put("1 bit", 0);
		stopBitsOptions.put("2 bits", 1);

		protocols = new HashMap();
		protocols.put("ASCII", PROTOCOL_ASCII);
		protocols.put("RTU", PROTOCOL_RTU);

	}

	/**
	 * Listeners added here hear the "connected" property; those added with addPropertyListener
	 * hear STATUS_PROPERTY through the broadcaster instead.
	 */
	public void addChangeListener(String propertyName, PropertyChangeListener listener) {
		this.changeSupport.addPropertyChangeListener(propertyName, listener);
	}
	
	/**
	 * Through codeFor this stores bit rate 7, data bits 2, parity 2, stop bits 0 and protocol 0;
	 * each value that differs from one already set also requests reconfiguration.
	 */
	public void applyDefaultSettings() {
		setBitRate(codeFor("9600"));
		setDataBits(codeFor("7 bits"));
		setParity(codeFor("Even"));
		setStopBits(codeFor("1 bit"));
		setProtocol(codeFor("ASCII"));
	}
	
	/**
	 * Returns -1 for null or any unknown label. Codes overlap across settings, for example "Even"
	 * and "7 bits" both give 2, so the caller must know which setting a label belongs to.
	 */
	public static int codeFor(String key) {
		int code = -1;

		if ("2400".equals(key)) {
			code = 5;
		} else if ("4800".equals(key)) {
			code = 6;
		} else if ("9600".equals(key)) {
			code = 7;
		} else if ("19200".equals(key)) {
			code = 8;
		} else if ("38400".equals(key)) {
			code = 9;
		} else if ("None".equals(key)) {
			code = 0;
		} else if ("Even".equals(key)) {
			code = 2;
		} else if ("Odd".equals(key)) {
			code = 1;
		} else if ("7 bits".equals(key)) {
			code = 2;
		} else if ("8 bits".equals(key)) {
			code = 3;
		} else if ("1 bit".equals(key)) {
			code = 0;
		} else if ("2 bits".equals(key)) {
			code = 1;
		} else if ("ASCII".equals(key)) {
			code = PROTOCOL_ASCII;
		} else if ("RTU".equals(key)) {
			code = PROTOCOL_RTU;
		}
		
		return code;
	}

	/**
	 * Reads labels from params by index: 2 bit rate, 3 data bits, 4 parity, 5 stop bits, 6
	 * protocol. Serial values go straight into a new SerialConfig without updating the stored
	 * fields; only the protocol goes through its setter. A null port skips all of this and just
	 * reports the current open state, and no listeners are notified.
	 */
	public boolean connectWithSettings(PortChoice port, ArrayList params) {
		if (port != null) {
			serialConfig = new SerialConfig(port.getPortName());
			serialConfig.setBitRate(codeFor((String) params.get(2)));
			serialConfig.setParity(codeFor((String) params.get(4)));
			serialConfig.setDataBits(codeFor((String) params.get(3)));
			serialConfig.setStopBits(codeFor((String) params.get(5)));
			setProtocol(codeFor((String) params.get(6)));
			
			// An existing port is dropped only when reconfiguration was requested; otherwise it is
			// kept as it is, and the new SerialConfig is not applied to it.
			if (serialPort != null && reconfigure == true) {
				try {
					if (serialPort.isOpen())
						serialPort.close();
					
					serialPort = null;
					reconfigure = false;
				} catch (IOException e) {
					AppLogger.logError(e);
				}
			}
			
			// If open() throws, the unopened port object stays in serialPort, so the method
			// returns false.
			if (serialPort == null) {
				try {
					serialPort = new SerialPortLocal(serialConfig);
					serialPort.setTimeoutRx(1000);
					if (!serialPort.isOpen()) {
						serialPort.open();
					}
				} catch (IOException e) {
					AppLogger.logError(e);
				}
			}

		}
		
		connected = ((serialPort != null) && (serialPort.isOpen()));
		return connected;
	}
	
	public SerialPortLocal getSerialPort() {
		return serialPort;
	}
	
	public void requestReconfigure() {
		reconfigure = true;
	}
	
	public void clearReconfigure() {
		reconfigure = false;
	}
	
	public boolean isConnected() {
		return connected;
	}
	
	/**
	 * Only the flag changes and events fire; the serial port object is left as it is, so a later
	 * connect reuses it unless reconfiguration is requested.
	 */
	public void disconnect() {
		connected = false;
		changeSupport.firePropertyChange("connected", true, false);
		broadcaster.firePropertyChange(STATUS_PROPERTY, true, false);
	}

	public boolean isAscii() {
		return protocol == PROTOCOL_ASCII;
	}

	/**
	 * With a selected port, builds a SerialConfig from the stored codes and opens the port as
	 * connectWithSettings does. With none, it only scans for ports and chooses one, leaving
	 * serialPort unchanged, so a second call is needed to open it.
	 */
	public boolean connect() {

		if (selectedPort != null) {
			serialConfig = new SerialConfig(selectedPort.getPortName());
			serialConfig.setBitRate(bitRate);
			serialConfig.setParity(parity);
			serialConfig.setDataBits(dataBits);
			serialConfig.setStopBits(stopBits);
			// connect to the selected port

			if (serialPort != null && reconfigure == true) {
				try {
					if (serialPort.isOpen())
						serialPort.close();
					serialPort = null;
					reconfigure = false;
				} catch (IOException e) {
					AppLogger.logError(e);
				}
			}
			if (serialPort == null) {
				try {
					serialPort = new SerialPortLocal(serialConfig);
					serialPort.setTimeoutRx(1000);
					if (!serialPort.isOpen()) {
						serialPort.open();
					}
				} catch (IOException e) {
					System.out.println(e.getMessage());
				}
			}
		}
		else {
			try {
				
				// Only ports found both in the port list and in the driver info list are offered,
				// each labelled with its driver description followed by the port name in
				// parentheses.
				availablePorts = new Vector();
				ArrayList ports = new ArrayList(Arrays.asList(SerialPortLocal.getPortList()));
				PortDriverInfo[] dinfo = SerialPortLocal.getDriverInfoList();
				for (int i=0; i<dinfo.length; i++) {
					if (ports.contains(dinfo[i].getPortName())) {
						String portDesc = dinfo[i].getDriverDesc() + " ("
								+ dinfo[i].getPortName() + ") ";
						PortChoice pc = new PortChoice(dinfo[i].getPortName(),
								portDesc, "Silicon Labs".equals(dinfo[i].getDriverMfgr()));
						availablePorts.add(pc);
						
						// The first port found becomes preferred, and each later port whose driver
						// manufacturer matches the checked name replaces it; with ports A, B and C
						// where B and C match, the choice ends on C. Each choice is saved to the
						// preferences and selected, which can request reconfiguration.
						if (preferredPort == null) {
							System.out.println("Port is null. Set to Silicon Labs equivalent.");
							preferredPort = pc;
							
							BrowsePanelPrefs.getInstance().setPort(preferredPort.toString());
							ControllerConnection.getInstance().setSelectedPort(preferredPort);
						} else if ((preferredPort != null) && pc.isSiliconLabs()) {
							preferredPort = pc;
							
							BrowsePanelPrefs.getInstance().setPort(preferredPort.toString());
							ControllerConnection.getInstance().setSelectedPort(preferredPort);
						}
					}
				}
			} catch (IOException io) {
				AppLogger.logError(io);
			}
		}

		// Listeners hear of the change only when the port is open, so a scan-only call fires
		// nothing.
		connected = ((serialPort != null) && (serialPort.isOpen()));
		if (connected){
			changeSupport.firePropertyChange("connected", false, true);
			broadcaster.firePropertyChange(STATUS_PROPERTY, false, true);
		}
		
		return connected;
	}

	public boolean needsReconfigure() {
		return (reconfigure);
	}

	/**
	 * Requests reconfiguration only when a port was already selected and the new name differs;
	 * port must then be non-null, because its name is read.
	 */
	public void setSelectedPort(PortChoice port) {
		if (selectedPort != null) {
			if (!Objects.equals(selectedPort.getPortName(), port.getPortName()))
				reconfigure = true;
		}

		selectedPort = port;
	}

	/**
	 * Each setter follows this pattern: starting from -1, setBitRate(7) just stores 7, a later
	 * setBitRate(8) also sets reconfigure, and setBitRate(7) after 7 changes nothing. No setter
	 * clears the flag.
	 */
	public void setBitRate(int br) {
		if (bitRate != -1) {
			if (bitRate != br)
				reconfigure = true;
		}

		bitRate = br;
	}

	public void setParity(int p) {
		if (parity != -1) {
			if (parity != p)
				reconfigure = true;
		}

		parity = p;
	}

	public void setDataBits(int db) {
		if (dataBits != -1) {
			if (dataBits != db)
				reconfigure = true;
		}

		dataBits = db;
	}

	public void setStopBits(int sb) {
		if (stopBits != -1) {
			if (stopBits != sb)
				reconfigure = true;
		}

		stopBits = sb;
	}

	public void setProtocol(int p) {
		if (protocol != -1) {
			if (protocol != p)
				reconfigure = true;
		}

		protocol = p;
	}
	
	public void addPropertyListener(String propName, PropertyChangeListener listener) {
		broadcaster.addListener(propName, listener);
	}

	public void removePropertyListener(String propName, PropertyChangeListener listener) {
		broadcaster.removeListener(propName, listener);
	}
}
