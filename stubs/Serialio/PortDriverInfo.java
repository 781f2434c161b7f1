// Stand-in for the Serialio serial-port library's PortDriverInfo (no registry serves it): the
// name, description and manufacturer of one port, taken from jSerialComm's port list.
package Serialio;

public class PortDriverInfo {

    private final String portName;
    private final String driverDesc;
    private final String driverMfgr;

    PortDriverInfo(String portName, String driverDesc, String driverMfgr) {
        this.portName = portName;
        this.driverDesc = driverDesc;
        this.driverMfgr = driverMfgr;
    }

    public String getPortName() {
        return portName;
    }

    public String getDriverDesc() {
        return driverDesc;
    }

    public String getDriverMfgr() {
        return driverMfgr;
    }
}
