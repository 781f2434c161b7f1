/*
 * Time setting stored as minutes and seconds; integers convert as total seconds, so 125 becomes 2
 * and 5 and prints as 02:05.
 */
package unnamed;

public class TimeValue extends SettingValue {

	private int minutes = 0;
	private int seconds = 0;
	
	public TimeValue() {
		
	}
	
	public TimeValue(int time) {
		minutes = time / 60;
		seconds = time % 60;
	}

	@Override
	public int getIntValue() {
		return (minutes * 60) + seconds;
	}
	
	@Override
	public void setIntValue(int value) {
		minutes = value / 60;
		seconds = value % 60;
	}

    @Override
    public void setDoubleValue(double value) {
  
    } 

	public String toString() {
		return String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
	}
}
