package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A controller on the serial line, read into its DeviceStatus. The register table below is the one
 * place the register numbers of the controllers are kept.
 */
public class Controller implements DeviceModel
{
	// ---------------------------------------------------------------- register table

	/**
	 * Status block, read with one function 3 request of STATUS_COUNT words from STATUS_START.
	 * Temperatures and outputs are signed tenths.
	 */
	public static final int PROCESS_VALUE_REGISTER = 0x1000;

	public static final int SET_VALUE_REGISTER = 0x1001;

	/** Set point the running ramp/soak step is heading for. */
	public static final int RS_SET_POINT_REGISTER = 0x1002;

	/** Heating output in tenths of a percent. */
	public static final int CONTROL_HEAT_REGISTER = 0x1003;

	/** Cooling output in tenths of a percent. */
	public static final int CONTROL_COOL_REGISTER = 0x1007;

	/** Flags word: the STATUS_... bits below. */
	public static final int STATUS_FLAGS_REGISTER = 0x1005;

	/** P2-2 start pattern, -1 to 7 (signed). */
	public static final int START_PATTERN_REGISTER = 0x1006;

	/** Pattern being run, 0 to 7. */
	public static final int RUN_PATTERN_REGISTER = 0x1004;

	/** Step being run, 0 to 7. */
	public static final int RUN_STEP_REGISTER = 0x1008;

	/** Seconds left in the running step. */
	public static final int REMAINING_TIME_REGISTER = 0x1009;

	/** Firmware version, one hex digit per part: 0x0213 is "2.1.3". */
	public static final int FIRMWARE_REGISTER = 0x100A;

	public static final int STATUS_START = PROCESS_VALUE_REGISTER;

	public static final int STATUS_COUNT = 11;

	/** Bits of the flags word. */
	public static final int STATUS_AUTO_TUNE = 0x0001;

	public static final int STATUS_OUTPUT_1 = 0x0002;

	public static final int STATUS_OUTPUT_2 = 0x0004;

	public static final int STATUS_ALARM_1 = 0x0008;

	public static final int STATUS_ALARM_2 = 0x0010;

	public static final int STATUS_ALARM_3 = 0x0020;

	public static final int STATUS_EVENT_1 = 0x0040;

	public static final int STATUS_EVENT_2 = 0x0080;

	public static final int STATUS_EVENTS_DISABLED = 0x0100;

	public static final int STATUS_UNIT_DISPLAYED = 0x0200;

	/** Set when the temperatures are in Fahrenheit. */
	public static final int STATUS_FAHRENHEIT = 0x0400;

	/**
	 * Model identification word, read to identify a unit: the codes are DeviceModelRegistry's.
	 */
	public static final int MODEL_REGISTER = 0x1080;

	/** Ramp/soak pattern set points, 8 per pattern in tenths. */
	public static final int PATTERN_SET_POINT_START = 0x2000;

	/** Ramp/soak pattern step times, 8 per pattern in seconds. */
	public static final int PATTERN_TIME_START = 0x2080;

	/** The three per-pattern values (editor rows 16-18), one block of 8 patterns for each. */
	public static final int PATTERN_VALUE_START = 0x1040;

	/**
	 * Register of one ramp/soak editor cell.
	 * 
	 * @param row
	 *            0-18: even rows 0-14 are set points, odd rows 1-15 step times, rows 16-18 the
	 *            three per-pattern values
	 * @param pattern
	 *            0-7
	 */
	public static int patternRegister(int row, int pattern)
	{
		if (row >= 16)
		{
			return PATTERN_VALUE_START + (row - 16) * 8 + pattern;
		}
		// Rows 2n and 2n+1 are the set point and time of step n.
		return (row % 2 == 0 ? PATTERN_SET_POINT_START : PATTERN_TIME_START) + pattern * 8 + row / 2;
	}

	// ---------------------------------------------------------------- series kinds

	public static final int processValueSuffix = PROCESS_VALUE;

	public static final int setPointSuffix = SET_POINT;

	public static final int rsSetPointSuffix = RS_SET_POINT;

	public static final int controlHeatSuffix = CONTROL_HEAT;

	public static final int controlCoolSuffix = CONTROL_COOL;

	/**
	 * One request object serves every device: the unit is given with each request.
	 */
	private static final DeviceTransactions transactions = new DeviceTransactions();

	/**
	 * The unit number, taken from the status.
	 */
	protected int slot = 0;

	private int position = 0;

	protected DeviceStatus status = null;

	/**
	 * @param status
	 *            what is read from the unit; its code is the unit number
	 */
	public Controller(DeviceStatus status)
	{
		this(0, status);
	}

	/**
	 * @param index
	 *            the position of the device within its unit
	 * @param status
	 *            may be null for a device that is not on the line
	 */
	public Controller(int index, DeviceStatus status)
	{
		this.position = index;
		this.status = status;
		if (status != null)
		{
			slot = status.getCode();
		}
	}

	/**
	 * @param label
	 *            kept by the subclass, which is addressed by it
	 * @param status
	 */
	public Controller(String label, DeviceStatus status)
	{
		this(status);
	}

	public int getSlot()
	{
		return slot;
	}

	public int getPosition()
	{
		return position;
	}

	@Override
	public int getId()
	{
		return slot;
	}

	@Override
	public String getAddress()
	{
		return "" + slot;
	}

	/**
	 * @return the part of the address before the first dot, so "SL4824.3" gives "SL4824"
	 */
	@Override
	public String getModelName()
	{
		String address = getAddress();
		return address.indexOf('.') < 0 ? address : address.substring(0, address.indexOf('.'));
	}

	public String getShortName()
	{
		return getModelName() + "-" + slot;
	}

	@Override
	public String getName()
	{
		return "" + getPosition();
	}

	@Override
	public String getPrefix()
	{
		return getAddress();
	}

	@Override
	public String seriesName(int kind)
	{
		return new SignalRef(this, kind).getAddressKey();
	}

	/**
	 * @return the chart model name of the series kind
	 */
	public String getParameterKey(int kind)
	{
		return seriesName(kind);
	}

	@Override
	public List getSignalRefs()
	{
		List refs = new ArrayList();
		for (int kind = PROCESS_VALUE; kind <= CONTROL_COOL; kind++)
		{
			refs.add(new SignalRef(this, kind));
		}
		return refs;
	}

	@Override
	public boolean isActive()
	{
		return status != null && status.isValid();
	}

	@Override
	public DeviceStatus getStatus()
	{
		return status;
	}

	@Override
	public DeviceStatus getReadings()
	{
		return status;
	}

	/**
	 * Modular units take the communication settings word.
	 */
	public boolean isModular()
	{
		return this instanceof SlotM1 || this instanceof SlotM2;
	}

	public DeviceTransactions getTransactions()
	{
		return transactions;
	}

	public DeviceTransactions getModbus()
	{
		return transactions;
	}

	@Override
	public String toString()
	{
		return getShortName();
	}
}
