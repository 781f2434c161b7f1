/*
 * Setting value holding a Double whose integer form is in tenths, so 2.57 reads as 25 because the
 * cast truncates toward zero.
 */
package unnamed;

public class DoubleValue extends SettingValue {

	private Double value = 0.0;
	
	public DoubleValue() {
		
	}
	
	public DoubleValue(Double value) {
		this.value = value;
	}

	@Override
	public int getIntValue() {
		return (int) (value * 10);
	}
	
	@Override
	public void setIntValue(int newValue) {
		// In tenths like getIntValue: 25 becomes 2.5.
		value = newValue / 10.0;
	}

    @Override
    public void setDoubleValue(double newValue) {
		value = newValue;
    } 

	public String toString() {
		return "" + value;
	}
}
