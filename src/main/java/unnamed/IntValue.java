/*
 * Plain integer setting value, zero by default; double writes are ignored and the text form is the
 * number itself.
 */
package unnamed;

public class IntValue extends SettingValue {

	private int value = 0;
	
	protected IntValue() {
		
	}
	
	public IntValue(int newValue) {
		value = newValue;
	}

	@Override
	public int getIntValue() {
		return value;
	}
	
	@Override
	public void setIntValue(int newValue) {
		value = newValue;
	}

    @Override
    public void setDoubleValue(double value) {
  } 

	public String toString() {
		return "" + value;
	}
}
