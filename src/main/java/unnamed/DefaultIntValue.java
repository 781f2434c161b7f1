/*
 * Integer setting value that starts at 7 unless a value is passed in; double writes are ignored
 * and the text form is the plain number.
 */
package unnamed;

public class DefaultIntValue extends SettingValue {

	private int value = 7;
	
	protected DefaultIntValue() {
		
	}
	
	public DefaultIntValue(int newValue) {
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
