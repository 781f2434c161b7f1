/*
 * Double-click editor for mm:ss times that splits the cell text at the colon into a minutes field
 * and a seconds field and returns total seconds, capped at 15 minutes.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

public class TimeCellEditor extends DefaultCellEditor {

	private TimeEditorPanel editorPanel = null;
	public TimeCellEditor(JTextField textField) {
		super(textField);
		this.setClickCountToStart(2);
	}
	
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {

		JTextField minutesField = (JTextField) super.
			getTableCellEditorComponent(table, value, isSelected, row, column);
		
		// Needs at least one colon, as TimeValue's mm:ss text gives; "03:07" yields parts "03" and
		// "07".
		String parts[] = minutesField.getText().split(":");
		
		minutesField.setText(parts[0]);
		minutesField.setFont(minutesField.getFont().deriveFont(10f));

		JTextField secondsField = new JTextField(parts[1]);
		secondsField.setFont(secondsField.getFont().deriveFont(10f));
		
		editorPanel = new TimeEditorPanel();
		editorPanel.setBackground(new Color(245,245,245));
		editorPanel.setLayout(new BoxLayout(editorPanel, BoxLayout.X_AXIS));
		JLabel label = new JLabel(":");
		
		// Order matters: getTotalSeconds reads minutes at child index 1 and seconds at index 3,
		// after the glue at 0 and the colon label at 2.
		editorPanel.add(Box.createHorizontalGlue());
		editorPanel.add(minutesField);
		editorPanel.add(label);
		editorPanel.add(secondsField);
		return editorPanel;
	}

	@Override
	public Object getCellEditorValue() {
		return editorPanel.getTotalSeconds();
	}
	
	public class TimeEditorPanel extends JPanel {
		
		protected TimeEditorPanel() {
			
		}
		
		public int getTotalSeconds() {
			String minuteStr = ((JTextField) this.getComponent(1)).getText();
			// Non-digits are stripped and an empty field counts as zero; "2m" and "75" give
			// 2*60+75 = 195, and anything above 900 seconds is cut to 900.
			minuteStr = minuteStr.replaceAll("[^0-9]+", "");
			if(minuteStr.length() == 0) minuteStr = "0";
			Integer minutes = Integer.valueOf(minuteStr);
			String secondsStr = ((JTextField) this.getComponent(3)).getText();
			secondsStr = secondsStr.replaceAll("[^0-9]+", "");
			if(secondsStr.length() == 0) secondsStr = "0";
			Integer seconds = Integer.valueOf(secondsStr);
			int total = (minutes * 60) + seconds;
			if(total > 15 * 60) total = (15 * 60);
			return total;
		}
	}
}
