/*
 * Builds a request frame for one unit and register function and writes it to the serial port. The
 * mode is read from ControllerConnection on each build. In ASCII mode the frame is colon-prefixed
 * hex text ending in an LRC and CRLF; otherwise it is binary bytes ending in a CRC sent low byte
 * first. buildFrame runs on every sendRequest, toString and getFrameHex call, and each run
 * overwrites frame, asciiFrame and the stored checksum.
 */
package unnamed;

import Serialio.SerialPortLocal;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.h2.util.StringUtils;

import unnamed.DeviceStatus.RegisterFunction;

public class TxMessage extends SerialMessage
{
	private int targetUnitId;

	private DeviceStatus.RegisterFunction function = null;

	/**
	 * Holds the sent text in ASCII mode and an uppercase hex dump of the binary frame otherwise.
	 */
	private String asciiFrame = "";

	private byte lrc = 0;

	private int crc = 0;

	public TxMessage()
	{
	}

	public TxMessage(int unitId, SerialPortLocal port, RegisterFunction function)
	{
		super(port);
		this.targetUnitId = unitId;
		this.function = function;
	}

	/**
	 * Sends a request to the serial device via the serial port.
	 * 
	 * @return False if building the frame or writing it to the port failed; true otherwise.
	 */
	public boolean sendRequest()
	{
		boolean isSuccess = true;

		assert (getPort() != null);
		assert (getPort().isOpen());

		// The inner catch covers write errors; the outer one catches anything else, such as an
		// exception from buildFrame, so no exception leaves this method.
		try
		{
			try
			{
				buildFrame();
				getPort().putData(frame, 0, frame.length);
				getPort().txDrain();
				return isSuccess;
			}
			catch (IOException ex)
			{
				isSuccess = false;
				AppLogger.logError(ex);
				return isSuccess;
			}
		}
		catch (Throwable t)
		{
			// A frame that cannot be built or written is not sent.
			isSuccess = false;
			AppLogger.logError(t);
			return isSuccess;
		}
	}


	private void buildFrame()
	{
		if (ControllerConnection.getInstance().isAscii())
		{
			// Worked example: unit 1, function 3, start 0x0010, count 2 gives :010300100002 plus
			// LRC EA and CRLF.
			asciiFrame = ":";
			asciiFrame += String.format("%02X", targetUnitId);
			asciiFrame += String.format("%02X", function.getFunctionCode());
			asciiFrame += String.format("%04X", function.getStartAddress());
			if (function.getFunctionCode() == 16)
			{
				asciiFrame += String.format("%04X", function.getCount());
				asciiFrame += String.format("%02X", function.getCount() * 2);

				Number[] values = function.getValues();
				for (int ii = 0; ii < values.length; ii++)
				{
					// Each value is sent as its low 16 bits, so -5 gives "FFFB".
					asciiFrame += String.format("%04X", values[ii].intValue() & 0xFFFF);
				}
			}
			else if (function.getCount() >= 0)
			{
				asciiFrame += String.format("%04X", function.getCount());
			}
			else
			{
				// Formatting a negative int with %04X prints all 8 hex digits, so only the last 4
				// are kept: -1 gives FFFF.
				String hex = String.format("%04X", function.getCount());
				asciiFrame += hex.substring(hex.length() - 4, hex.length());
			}

			byte[] frame;
			if (function.getFunctionCode() == 16)
			{
				// For function 16 the frame has room for count values only; more values than count
				// overrun it and the send fails.
				frame = new byte[7 + (function.getCount() * 2)];
			}
			else
			{
				frame = new byte[6];
			}

			frame[0] = (byte) targetUnitId;
			frame[1] = (byte) function.getFunctionCode();
			frame[2] = (byte) ((function.getStartAddress() >>> 8) & 0xFF);
			frame[3] = (byte) (function.getStartAddress() & 0xFF);
			if (function.getFunctionCode() == 16)
			{
				frame[4] = (byte) function.getCount();
				frame[5] = (byte) ((function.getCount() * 2 >>> 8) & 0xFF);
				frame[6] = (byte) (function.getCount() * 2 & 0xFF);

				int index = 7;
				Number[] values = function.getValues();
				for (int jj = 0; jj < values.length; jj++)
				{
					frame[index++] = (byte) ((values[jj].intValue() >>> 8) & 0xFF);
					frame[index++] = (byte) (values[jj].intValue() & 0xFF);
				}
			}
			else
			{
				frame[4] = (byte) ((function.getCount() >>> 8) & 0xFF);
				frame[5] = (byte) (function.getCount() & 0xFF);
			}

			// The LRC is taken over this binary copy of the fields, not over the hex text.
			lrc = calcLrc(frame);
			asciiFrame += String.format("%02X", lrc);
			asciiFrame += "\r\n";

			this.frame = asciiFrame.getBytes();
		}
		else
		{
			byte[] frame;
			if (function.getFunctionCode() == 16)
			{
				frame = new byte[7 + (function.getCount() * 2)];
			}
			else
			{
				frame = new byte[6];
			}

			frame[0] = (byte) targetUnitId;
			frame[1] = (byte) function.getFunctionCode();
			frame[2] = (byte) ((function.getStartAddress() >>> 8) & 0xFF);
			frame[3] = (byte) (function.getStartAddress() & 0xFF);
			if (function.getFunctionCode() == 16)
			{
				frame[4] = (byte) ((function.getCount() >>> 8) & 0xFF);
				frame[5] = (byte) (function.getCount() & 0xFF);
				// The byte count is cast to one byte, so it is exact only up to 127 registers.
				frame[6] = (byte) (function.getCount() * 2);

				int index = 7;
				Number[] values = function.getValues();
				for (int jj = 0; jj < values.length; jj++)
				{
					frame[index++] = (byte) ((values[jj].intValue() >>> 8) & 0xFF);
					frame[index++] = (byte) (values[jj].intValue() & 0xFF);
				}
			}
			else
			{
				frame[4] = (byte) ((function.getCount() >>> 8) & 0xFF);
				frame[5] = (byte) (function.getCount() & 0xFF);
			}

			crc = calcCrc16(frame);

			// The fields are written again into a buffer two bytes longer than the frame so the
			// CRC can be appended; the first frame only serves the CRC calculation.
			ByteBuffer buffer = ByteBuffer.allocate(2 + frame.length);
			buffer.order(ByteOrder.BIG_ENDIAN);
			buffer.put((byte) targetUnitId);
			buffer.put((byte) function.getFunctionCode());
			buffer.put((byte) ((function.getStartAddress() >>> 8) & 0xFF));
			buffer.put((byte) (function.getStartAddress() & 0xFF));
			if (function.getFunctionCode() == 16)
			{
				buffer.put((byte) ((function.getCount() >>> 8) & 0xFF));
				buffer.put((byte) (function.getCount() & 0xFF));
				buffer.put((byte) (function.getCount() * 2));

				Number[] values = function.getValues();
				for (int jj = 0; jj < values.length; jj++)
				{
					buffer.put((byte) ((values[jj].intValue() >>> 8) & 0xFF));
					buffer.put((byte) (values[jj].intValue() & 0xFF));
				}
			}
			else
			{
				buffer.put((byte) ((function.getCount() >>> 8) & 0xFF));
				buffer.put((byte) (function.getCount() & 0xFF));
			}
			// The CRC is appended low byte first
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			// Little-endian here puts the low CRC byte first: a CRC of 0x1234 is sent as 34 12.
			buffer.putShort((short) crc);
			buffer.order(ByteOrder.BIG_ENDIAN);

			buffer.flip();
			this.frame = buffer.array();
			// The stored CRC is byte-swapped to match the sent order, so 0x1234 becomes 0x3412; as
			// a short it is sign-extended when widened back to int.
			crc = swapBytes((short) crc);
			asciiFrame = StringUtils.convertBytesToHex(this.frame).trim().toUpperCase();
		}
	}

	public short swapBytes(short value) // swap bytes within a little endian 16 bit value to convert to big endian or vice versa
	{
		return (short) (((value & 0xFF) << 8) | (((value >> 8) & 0xFF) << 0));
	}

	@Override
	public String toString()
	{
		buildFrame();
		return super.toString();
	}

	@Override
	public String getFrameHex()
	{
		buildFrame();
		return super.getFrameHex();
	}

	public String getAsciiFrame()
	{
		return asciiFrame;
	}

	/**
	 * @return the checksum (LRC or CRC depending on protocol)
	 */
	public int getChecksum()
	{
		// The LRC is a signed byte, so 0xEA is returned as -22.
		if (ControllerConnection.getInstance().isAscii())
		{
			return lrc;
		}
		else
		{
			return crc;
		}
	}

}
