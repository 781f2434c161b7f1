/*
 * Holds the fields shared by request and reply messages of a serial exchange, along with the two
 * checksums they use. Subclasses fill frame and the parsed fields, and getFrameHex and toString
 * report them. calcLrc and calcCrc16 are static, so either mode's checksum can be computed without
 * an instance.
 */
package unnamed;

import Serialio.SerialPortLocal;

public class SerialMessage
{
	protected byte[] frame;

	protected int messageId = 0;

	protected int multipointAddress = 0;

	protected int byteCount;

	protected Integer numRegisters;

	protected int unitId;

	protected int functionCode;

	protected int railPosition = 0;

	protected Integer tableNumber;

	protected boolean writeFlag = false;

	protected int offset = 0;

	protected int byteSum;

	protected int[] registers;

	private SerialPortLocal port;

	public SerialMessage()
	{
	}

	public SerialMessage(SerialPortLocal port)
	{
		super();
		this.port = port;
	}

	// This function calculates an LRC checksum for a pointer to a byte.
	public static byte calcLrc(byte[] input)
	{
		// The LRC is the two's-complement negation of the byte sum, kept to 8 bits: for bytes 01
		// 03 00 10 00 02 the sum is 22 and the result is 0xEA.
		int lrc = 0;
		for (int i = 0; i < input.length; i++)
			lrc = lrc - input[i];

		return (byte) lrc;
	}

	// This function calculates a CRC checksum for a pointer to a byte.
	public static int calcCrc16(byte[] input)
	{
		int i;
		// Reflected CRC-16 with polynomial 0xA001 and seed 0xFFFF; the caller chooses the byte
		// order when appending the 16-bit result.
		int crc = 0xFFFF;
		int polynom = 0xA001;

		for (i = 0; i < input.length; i++)
		{
			crc ^= input[i] & 0xFF;
			for (int bit = 0; bit < 8; bit++)
				if ((crc & 0x01) != 0)
					crc = (crc >> 1) ^ polynom;
				else
					crc >>= 1;
		}
		return crc;
	}

	public SerialPortLocal getPort()
	{
		return port;
	}

	/**
	 * @return the registers
	 */
	public int[] getRegisters()
	{
		return registers;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("RxMessage [byteCount=" + byteCount + ", messageID=" + messageId + ", multipointAddress=" + multipointAddress + ", numRegisters="
				+ numRegisters + ", railPosition=" + railPosition + ", tableNumber=" + tableNumber + ", write=" + writeFlag + ", offset=" + offset + ", byteSum="
				+ byteSum + ", port=" + port + ", \nsuper.toString()=" + super.toString() + ", \n");
		return builder.toString();
	}

	/**
	 * @return the frame as hex bytes
	 */
	public String getFrameHex()
	{
		// frame must be set first or the loop throws; each byte prints as two uppercase hex digits
		// and a space.
		StringBuilder sb = new StringBuilder();
		for (byte b : frame)
		{
			sb.append(String.format("%02X ", b));
		}
		return sb.toString();
	}

}
