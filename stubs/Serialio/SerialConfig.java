// Stand-in for the Serialio serial-port library's SerialConfig (no registry serves it): holds a
// port name and the Serialio setting codes that SerialPortLocal maps onto jSerialComm.
package Serialio;

public class SerialConfig {

    private final String portName;
    private int bitRate = 7;
    private int parity = 0;
    private int dataBits = 3;
    private int stopBits = 0;

    public SerialConfig(String portName) {
        this.portName = portName;
    }

    public String getPortName() {
        return portName;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setParity(int parity) {
        this.parity = parity;
    }

    public void setDataBits(int dataBits) {
        this.dataBits = dataBits;
    }

    public void setStopBits(int stopBits) {
        this.stopBits = stopBits;
    }

    int getBitRate() {
        return bitRate;
    }

    int getParity() {
        return parity;
    }

    int getDataBits() {
        return dataBits;
    }

    int getStopBits() {
        return stopBits;
    }
}
