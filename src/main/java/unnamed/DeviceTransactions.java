package unnamed;

import unnamed.DeviceStatus.RegisterFunction;

/**
 * The Modbus requests a device makes. Each builds one Transaction on the shared connection's port
 * for the given unit, executes it (the Transaction waits up to a second for the reply) and hands it
 * back executed, so the caller reads the frames and the reply from it.
 */
public class DeviceTransactions
{
	/**
	 * Function 3.
	 * 
	 * @param value
	 *            not sent; a read has no data
	 */
	public Transaction readRegisters(int unit, int address, int count, Number value)
	{
		return execute(unit, new RegisterFunction(3, address, count));
	}

	/**
	 * Function 2; the reply holds the bits, lowest first, in bytes.
	 * 
	 * @param value
	 *            not sent; a read has no data
	 */
	public Transaction readBits(int unit, int address, int count, Number value)
	{
		return execute(unit, new RegisterFunction(2, address, count));
	}

	/**
	 * Function 6.
	 */
	public Transaction writeRegister(int unit, int address, Number value)
	{
		return write(unit, 6, address, value.intValue(), new Number[0]);
	}

	/**
	 * Function 16, one word per value.
	 */
	public Transaction writeRegisters(int unit, int address, Number[] values)
	{
		return write(unit, 16, address, values.length, values);
	}

	/**
	 * Function 5: any value but 0 sets the coil (0xFF00), 0 clears it.
	 */
	public Transaction writeBit(int unit, int address, Number value)
	{
		return write(unit, 5, address, value.intValue() != 0 ? 0xFF00 : 0, new Number[0]);
	}

	/**
	 * Writes a settings word with function 6.
	 */
	public Transaction writeSettings(int unit, int register, int value, boolean single)
	{
		return write(unit, 6, register, value, new Number[0]);
	}

	/**
	 * Writes go through RegisterFunction.WRITE, so their echo is read at its fixed length; one
	 * write at a time fills it.
	 */
	private Transaction write(int unit, int functionCode, int address, int count, Number[] values)
	{
		synchronized (RegisterFunction.WRITE)
		{
			RegisterFunction.WRITE.set(functionCode, address, count, values);
			return execute(unit, RegisterFunction.WRITE);
		}
	}

	private Transaction execute(int unit, RegisterFunction function)
	{
		Transaction transaction = new Transaction(unit, ControllerConnection.getInstance().getSerialPort(), function);
		transaction.execute();
		return transaction;
	}
}
