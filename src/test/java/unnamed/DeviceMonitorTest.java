/*
 * Checks, in the real program, that DeviceMonitor's "prop.value.updated" events carry unit 3's
 * readings on the event thread, first as loaded and again after a register write. The listener
 * turns each qualifying event into a "process set firmware" string on a queue. The test then polls
 * that queue with a five-second limit.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * DeviceMonitor polls a connected unit and fires "prop.value.updated" with what the unit holds.
 */
class DeviceMonitorTest {

    @Test
    void pollingFiresValueUpdatedWithTheUnitsValues() throws Exception {
        ControllerLine.tabs();
        ControllerLine.connect("RTU");
        BrowsePanelPrefs.getInstance().setSampleRate(1);
        BlockingQueue<String> updates = new LinkedBlockingQueue<>();
        PropertyChangeListener listener = event -> {
            for (Object device : (List) event.getNewValue()) {
                DeviceStatus status = ((Controller) device).getStatus();
                // Only valid readings of unit 3 that arrive on the event dispatch thread are
                // queued, so an event fired from another thread shows up as a poll timing out.
                if (((Controller) device).getId() == 3 && status.isValid() && SwingUtilities.isEventDispatchThread()) {
                    updates.add(status.getProcessValue() + " " + status.getSetValue() + " " + status.getFirmwareVersion());
                }
            }
        };
        DeviceMonitor.getInstance().addListener("prop.value.updated", listener);
        SwingUtilities.invokeAndWait(() -> {
            AppContext.getInstance().addDeviceTab(3, new ArrayList<>(Arrays.asList("3", "SL4896", "9600", "8 bits", "None", "1 bit", "RTU")), 0, 1);
            AppContext.getInstance().startDevice();
        });
        assertTrue(DeviceMonitor.getInstance().isRunning());
        assertEquals("25.3 25.0 2.1.3", updates.poll(5, TimeUnit.SECONDS));

        // The test expects the raw register value 612 to read back as a set value of 61.2.
        ConnectionFactory.getInstance().getTransactions().writeRegister(3, Controller.SET_VALUE_REGISTER, 612);
        String update = updates.poll(5, TimeUnit.SECONDS);
        // Updates queued before the write can still carry the old set value 25.0, so polling goes
        // on until the new value appears or a five-second poll returns null.
        while (update != null && !update.equals("25.3 61.2 2.1.3")) {
            update = updates.poll(5, TimeUnit.SECONDS);
        }
        assertEquals("25.3 61.2 2.1.3", update);
    }
}
