package unnamed;

import Serialio.SerialPortLocal;

import java.io.IOException;
import java.util.Arrays;
import java.util.stream.IntStream;

import unnamed.DeviceStatus.RegisterFunction;

public class RxMessage extends SerialMessage
{
	private boolean exceptionFlag = false;

	private byte exceptionCode = 0;

	private boolean pending = false;

	private int zeroCount = 0;

	private boolean stale = false;

	private RegisterFunction function;

	public RxMessage()
	{
	}

	public RxMessage(SerialPortLocal port, RegisterFunction function)
	{
		super(port);
		this.function = function;
	}

	/**
	 * Reads the response from the serial device. The serial port times out after 500 milliseconds.
	 */
	public boolean readResponse()
	{
		boolean isSuccess = true;

		// These asserts run only when assertions are enabled with -ea.
		assert (getPort() != null);
		assert (getPort().isOpen());

		int numBytes = 0;

		if (this.function != RegisterFunction.WRITE)
		{
			if (ControllerConnection.getInstance().isAscii())
			{
				// An ASCII reply is ':' plus unit, function, byte count and LRC (2 hex digits
				// each) plus CRLF, which is 11 bytes, with 4 hex digits per register; a count of 2
				// gives 19 bytes.
				numBytes = (function.getCount() * 4) + 11;
			}
			else
			{
				// For function code 5 the reply length is a fixed 16 bytes.
				if (function.getFunctionCode() == 5)
					numBytes = 16;
				else if (function.getFunctionCode() == 2)
					numBytes = function.getCount() <= 8 ? 6 : 8;
				else
					numBytes = (function.getCount() * 2) + 5;
			}
		}
		else
		{
			// A write reply is ':' plus 12 hex digits, the LRC and CRLF (17 bytes) in ASCII, or 6
			// bytes plus the CRC (8 bytes) in RTU.
			if (ControllerConnection.getInstance().isAscii())
				numBytes = 17;
			else
				numBytes = 8;
		}
		frame = new byte[numBytes];

		try
		{
			// If the timeout cannot be set, the error is printed and the read still goes ahead.
			getPort().setTimeoutRx(500);
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}

		try
		{
			// Read the response from the serial port
			getPort().getData(frame, 0, frame.length);
			// An all-zero buffer (no reply) is counted in zeroCount and is not parsed; it leaves
			// no registers, which the callers report as a timeout.
			boolean allZeroes = IntStream.range(0, frame.length).parallel().allMatch(i -> frame[i] == 0);

			if (allZeroes)
			{
				zeroCount++;
				registers = new int[0];
			}
			else
				try
				{
					// A reply that fails to parse fails the read and, like no reply, leaves no
					// registers.
					parseResponse();
				}
				catch (Exception ex)
				{
					/* A truncated or corrupted message makes parsing fail. */
					isSuccess = false;
					registers = new int[0];
				}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// An I/O error on the port, as when the device is unplugged, fails this read only.
			isSuccess = false;
		}
		return isSuccess;
	}

	public void markStale()
	{
		stale = true;
	}

	private void parseResponse()
	{
		byte checksumCalc = 0;
		String asciiFrame = new String(frame);

		if (ControllerConnection.getInstance().isAscii())
		{
			// The LRC covers the hex pairs from offset 1 up to the LRC itself, the last pair before
			// CRLF; a reply without CRLF or with another LRC fails here.
			int lrcIndex = asciiFrame.indexOf("\r\n") - 2;
			byte[] checksumFrame = new byte[(lrcIndex - 1) / 2];
			for (int ii = 0; ii < checksumFrame.length; ii++)
				checksumFrame[ii] = (byte) Integer.parseInt(asciiFrame.substring(1 + ii * 2, 3 + ii * 2), 16);

			checksumCalc = calcLrc(checksumFrame);
			if (checksumCalc != (byte) Integer.parseInt(asciiFrame.substring(lrcIndex, lrcIndex + 2), 16))
				throw new IllegalArgumentException("LRC error");

			// ASCII layout: offset 0 is ':', the unit is at 1-2, the function at 3-4, the byte
			// count at 5-6, and data starts at 7.
			unitId = Integer.parseInt(asciiFrame.substring(1, 3), 16);
			functionCode = Integer.parseInt(asciiFrame.substring(3, 5), 16);
			byteCount = Integer.parseInt(asciiFrame.substring(5, 7), 16);
			numRegisters = 4;

			// An ASCII reply counts as an exception when the function code's first hex digit is 8
			// or 9.
			if ("8".equals(asciiFrame.substring(3, 4)) || "9".equals(asciiFrame.substring(3, 4)))
			{
				exceptionFlag = true;
				// Keeps the raw character at offset 4, which getErrorMessage compares with ASCII
				// '1' to ':' (0x31 to 0x3A).
				exceptionCode = frame[4];
			}
			else
			{
				if (function == RegisterFunction.WRITE)
				{
					// For a write, two 4-digit hex fields are read starting at offset 5.
					registers = new int[2];
					int index = 5;
					for (int ii = 0; ii < 2; ii++)
					{
						registers[ii] = (Integer.parseInt(asciiFrame.substring(index, index + 4), 16));
						index = index + 4;
					}
				}
				else if (function.getFunctionCode() == 2)
				{
					// For function code 2 there is one entry per data byte, each 2 hex digits.
					registers = new int[byteCount];
					int index = 7;
					for (int ii = 0; ii < byteCount; ii++)
					{
						registers[ii] = Integer.parseInt(asciiFrame.substring(index, index + 2), 16);
						index = index + 2;
					}
				}
				else
				{
					// Registers are 4 hex digits each and are parsed unsigned, from 0 to 65535.
					registers = new int[byteCount / 2];
					int index = 7;
					for (int ii = 0; ii < byteCount / 2; ii++)
					{
						registers[ii] = (Integer.parseInt(asciiFrame.substring(index, index + 4), 16));
						index = index + 4;
					}
				}
			}

		}
		else
		{
			/* Split the frame bytes into their separate fields. */
			unitId = frame[0];
			// RTU fields come from signed bytes, so a byte count above 127 is negative and the
			// array allocation below throws.
			functionCode = frame[1];
			byteCount = frame[2];
			numRegisters = 4;

			// The CRC, low byte first, follows the 3 bytes of an exception reply, the 6 of a write
			// echo or the byte count's data; a reply with another CRC fails here.
			int crcIndex = (frame[1] & 0x80) != 0 ? 3 : function == RegisterFunction.WRITE ? 6 : 3 + (byteCount & 0xFF);
			if (calcCrc16(Arrays.copyOf(frame, crcIndex)) != ((frame[crcIndex] & 0xFF) | (frame[crcIndex + 1] & 0xFF) << 8))
				throw new IllegalArgumentException("CRC error");

			// Only these function codes set the exception flag, and exceptionCode then holds the
			// function byte itself.
			if (frame[1] == (byte) 0x81 || frame[1] == (byte) 0x82 || frame[1] == (byte) 0x83 || frame[1] == (byte) 0x84 || frame[1] == (byte) 0x85
					|| frame[1] == (byte) 0x86 || frame[1] == (byte) 0x89)
			{
				exceptionFlag = true;
				exceptionCode = frame[1];
			}
			else
			{
				if (function == RegisterFunction.WRITE)
				{
					registers = new int[2];
					int index = 2;
					for (int ii = 0; ii < 2; ii++)
					{
						// Joins a big-endian pair into a signed 16-bit value; FF 38 gives -200,
						// whereas the ASCII path gives unsigned values.
						registers[ii] = (short) (frame[index++] << 8 | (frame[index++] & 0xFF));
					}
				}
				else if (function.getFunctionCode() == 2)
				{
					registers = new int[byteCount];
					int index = 3;
					for (int ii = 0; ii < byteCount; ii++)
					{
						// Each data byte is taken unsigned, from 0 to 255, as in ASCII.
						registers[ii] = frame[index++] & 0xFF;
					}
				}
				else
				{
					registers = new int[byteCount / 2];
					int index = 3;
					for (int ii = 0; ii < byteCount / 2; ii++)
					{
						registers[ii] = (short) (frame[index++] << 8 | (frame[index++] & 0xFF));
					}
				}
			}
		}
	}

	public boolean hasException()
	{
		return exceptionFlag;
	}

	public String getErrorMessage()
	{
		String message = "";
		// The first matching test wins, in the order below, and an unmatched code returns "".
		// frame must be set.
		if (exceptionCode == 0x31 || frame[1] == (byte) 0x81)
		{
			message = "Command not supported.";
		}
		else if (exceptionCode == 0x32 || frame[1] == (byte) 0x82)
		{
			message = "Illegal function address.";
		}
		else if (exceptionCode == 0x33 || frame[1] == (byte) 0x83)
		{
			message = "Illegal read/write word count.";
		}
		else if (exceptionCode == 0x34 || frame[1] == (byte) 0x84)
		{
			message = "Data process fail.";
		}
		else if (exceptionCode == 0x3a || frame[1] == (byte) 0x89)
		{
			message = "Checksum error.";
		}
		else if (exceptionCode == 0x36 || frame[1] == (byte) 0x86)
		{
			message = "Error writing value.";
		}
		else if (exceptionCode == 0x35 || frame[1] == (byte) 0x85)
		{
			message = "Cannot write to a read-only register.";
		}
		return message;
	}

	/**
	 * @return the frame
	 */
	public byte[] getRawFrame()
	{
		return frame;
	}

	@Override
	public String toString()
	{
		// Parses the current frame again before printing, so this throws when no frame has been
		// read yet.
		parseResponse();
		return super.toString();
	}

	@Override
	public String getFrameHex()
	{
		parseResponse();
		return super.getFrameHex();
	}

}
