// Stand-in for the commercial docking framework's DockableFrameEvent (not served by any
// registry): names the frame a DockableFrameListener notification is about.
package com.jidesoft.docking.event;

import com.jidesoft.docking.DockableFrame;

import java.util.EventObject;

/**
 * A change of state of one dockable frame; the frame is the event's source.
 */
public class DockableFrameEvent extends EventObject {

    public DockableFrameEvent(DockableFrame frame) {
        super(frame);
    }

    public DockableFrame getDockableFrame() {
        return (DockableFrame) getSource();
    }
}
