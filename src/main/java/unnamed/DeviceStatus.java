package unnamed;

/**
 * What was last read from a controller: the status block of Controller's register table.
 */
public class DeviceStatus
{
	/**
	 * One Modbus request: function code, start address, the second request word and, for function
	 * 16, the words to write. TxMessage reads these at every send. WRITE is the one function the
	 * write requests fill in; RxMessage recognises it by identity and reads its fixed-length echo.
	 */
	public static class RegisterFunction
	{
		public static final RegisterFunction WRITE = new RegisterFunction(6, 0, 0);

		private int functionCode;

		private int startAddress;

		private int count;

		private Number[] values = new Number[0];

		/**
		 * @param count
		 *            the number of registers or bits, or for functions 5 and 6 the value
		 */
		public RegisterFunction(int functionCode, int startAddress, int count)
		{
			set(functionCode, startAddress, count, new Number[0]);
		}

		void set(int functionCode, int startAddress, int count, Number[] values)
		{
			this.functionCode = functionCode;
			this.startAddress = startAddress;
			this.count = count;
			this.values = values;
		}

		public int getFunctionCode()
		{
			return functionCode;
		}

		public int getStartAddress()
		{
			return startAddress;
		}

		public int getCount()
		{
			return count;
		}

		/**
		 * @return the words function 16 writes, count of them
		 */
		public Number[] getValues()
		{
			return values;
		}
	}

	private int code = 0;

	private volatile boolean valid = false;

	private int[] words = new int[Controller.STATUS_COUNT];

	/**
	 * @param code
	 *            the unit number the status is read from
	 */
	public DeviceStatus(int code)
	{
		this.code = code;
	}

	/**
	 * Takes the words of the status block, or marks the status stale when there are none (no
	 * reply).
	 */
	synchronized void update(int[] block)
	{
		valid = block != null && block.length >= Controller.STATUS_COUNT;
		if (valid)
		{
			for (int ii = 0; ii < Controller.STATUS_COUNT; ii++)
			{
				// An ASCII reply is parsed unsigned, an RTU one signed; both keep the low 16 bits.
				words[ii] = (short) block[ii];
			}
		}
	}

	private synchronized int word(int register)
	{
		return words[register - Controller.STATUS_START];
	}

	private boolean flag(int bit)
	{
		return (word(Controller.STATUS_FLAGS_REGISTER) & bit) != 0;
	}

	/**
	 * @return the unit number
	 */
	public int getCode()
	{
		return code;
	}

	/**
	 * @return true when the last read was answered
	 */
	public boolean isValid()
	{
		return valid;
	}

	public Number getProcessValue()
	{
		return word(Controller.PROCESS_VALUE_REGISTER) / 10.0;
	}

	public Number getSetValue()
	{
		return word(Controller.SET_VALUE_REGISTER) / 10.0;
	}

	public Number getSetPoint()
	{
		return getSetValue();
	}

	public Number getRsSetPoint()
	{
		return word(Controller.RS_SET_POINT_REGISTER) / 10.0;
	}

	public double getControlHeat()
	{
		return word(Controller.CONTROL_HEAT_REGISTER) / 10.0;
	}

	public double getControlCool()
	{
		return word(Controller.CONTROL_COOL_REGISTER) / 10.0;
	}

	/**
	 * @return 1 for Fahrenheit, 0 for Celsius
	 */
	public int getTemperatureUnit()
	{
		return flag(Controller.STATUS_FAHRENHEIT) ? 1 : 0;
	}

	public boolean isUnitDisplayed()
	{
		return flag(Controller.STATUS_UNIT_DISPLAYED);
	}

	public boolean isAutoTuneOn()
	{
		return flag(Controller.STATUS_AUTO_TUNE);
	}

	public boolean isOutput1On()
	{
		return flag(Controller.STATUS_OUTPUT_1);
	}

	public boolean isOutput2On()
	{
		return flag(Controller.STATUS_OUTPUT_2);
	}

	public boolean isAlarm1On()
	{
		return flag(Controller.STATUS_ALARM_1);
	}

	public boolean isAlarm2On()
	{
		return flag(Controller.STATUS_ALARM_2);
	}

	public boolean isAlarm3On()
	{
		return flag(Controller.STATUS_ALARM_3);
	}

	public boolean isEvent1On()
	{
		return flag(Controller.STATUS_EVENT_1);
	}

	public boolean isEvent2On()
	{
		return flag(Controller.STATUS_EVENT_2);
	}

	public boolean isEventsDisabled()
	{
		return flag(Controller.STATUS_EVENTS_DISABLED);
	}

	/**
	 * @return "major.minor.sub", for example "2.1.3"
	 */
	public String getFirmwareVersion()
	{
		int version = word(Controller.FIRMWARE_REGISTER);
		return ((version >> 8) & 0xF) + "." + ((version >> 4) & 0xF) + "." + (version & 0xF);
	}

	/**
	 * @return the P2-2 start pattern, -1 to 7
	 */
	public int getPatternIndex()
	{
		return word(Controller.START_PATTERN_REGISTER);
	}

	/**
	 * @return the pattern editor row of the running step's time (odd rows 1-15)
	 */
	public int getRow()
	{
		return word(Controller.RUN_STEP_REGISTER) * 2 + 1;
	}

	/**
	 * @return the pattern editor column of the running pattern (1-8; column 0 holds the headings)
	 */
	public int getColumn()
	{
		return word(Controller.RUN_PATTERN_REGISTER) + 1;
	}

	public int getRemainingSeconds()
	{
		return word(Controller.REMAINING_TIME_REGISTER) & 0xFFFF;
	}
}
