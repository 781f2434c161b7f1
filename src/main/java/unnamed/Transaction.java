/*
 * Runs one request-and-reply exchange on a serial port. The constructor makes a request and a
 * reply for the same unit, function and port. execute sends the request and then reads the reply
 * on a background thread. After execute returns true, getRegisters gives the parsed reply values.
 */
package unnamed;

import Serialio.SerialPortLocal;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.DeviceStatus.RegisterFunction;

public class Transaction
{
	protected TxMessage txMessage;

	protected RxMessage rxMessage;

	public final int maxLength = 18;


	/**
	 * Static and single-threaded, so the exchanges of every Transaction run one at a time, in
	 * scheduling order.
	 */
	private static ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

	/**
	 * @param port
	 */
	public Transaction(int unitId, SerialPortLocal port, RegisterFunction function)
	{
		assert port != null;
		txMessage = new TxMessage(unitId, port, function);
		rxMessage = new RxMessage(port, function);
	}

	/**
	 * @return the registers
	 */
	public int[] getRegisters()
	{
		return rxMessage.getRegisters();
	}

	/**
	 * Executes the transaction on the scheduler and waits up to one second for the response.
	 * 
	 * @return true if the exchange succeeded and both messages use the same port
	 */
	public synchronized boolean execute()
	{
		boolean isSuccess = true;
		try
		{
			Future schedFuture = scheduler.schedule(new TransactionTask(), 50, TimeUnit.MILLISECONDS);
			try
			{
				// A task that has not finished within one second, or that throws, ends here: the
				// reply is marked stale and false is returned, though the task is not cancelled.
				isSuccess = (Boolean) schedFuture.get(1000, TimeUnit.MILLISECONDS);
			}
			catch (Exception exUnknown)
			{
				AppLogger.logError(exUnknown);
				getRxMessage().markStale();
				return false;
			}
		}
		catch (Exception exUnknownOuter)
		{
			AppLogger.logError(exUnknownOuter);
		}
		return portsMatch(txMessage, rxMessage) && isSuccess;
	}

	/**
	 * Gets the RxMessage.
	 * 
	 * @return
	 */
	public RxMessage getRxMessage()
	{
		return rxMessage;
	}

	/**
	 * Gets the TxMessage.
	 * 
	 * @return
	 */
	public TxMessage getTxMessage()
	{
		return this.txMessage;
	}

	private boolean portsMatch(TxMessage txMsg, RxMessage rxMsg)
	{
		boolean isOk = true;
		isOk &= rxMsg.getPort() == txMsg.getPort();
		if (!isOk)
			System.out.println("Invalid");
		return isOk;
	}

	class TransactionTask implements Callable
	{

		public Boolean runTransaction()
		{
			boolean sent = true;
			sent = txMessage.sendRequest();
			// The reply is read only after a successful send; a failed send prints the request's
			// hex and returns false.
			if (sent)
				sent = rxMessage.readResponse();
			else
				System.out.println("tx failed: " + txMessage.getFrameHex());
			return sent;
		}

		@Override
		public Object call()
		{
			return this.runTransaction();
		}

	}

}
