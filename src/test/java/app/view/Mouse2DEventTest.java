package app.view;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class Mouse2DEventTest {

    @Test
    void eventKeepsDoubleCoordinatesAndTellsItsId() {
        MouseEvent awt = new MouseEvent(new JPanel(), MouseEvent.MOUSE_PRESSED, 42L,
                InputEvent.SHIFT_DOWN_MASK, 1, 2, 1, false, MouseEvent.BUTTON1);
        Mouse2DEvent event = new Mouse2DEvent("view", 1.5, 2.25, awt);
        assertEquals("view", event.getSource());
        assertEquals(1.5, event.getPointX());
        assertEquals(Mouse2DEvent.MOUSE_PRESSED, event.getEventId());
        assertEquals("Mouse2DEvent[x=1.5, y=2.25, id=MOUSE_PRESSED, when=42, modifiers="
                + InputEvent.SHIFT_DOWN_MASK + ", button=1, clickCount=1, popupTrigger=false]", event.toString());

        Mouse2DEvent other = new Mouse2DEvent("view", 7, 0L, 0, 0, 0, 0, 0, false);
        assertNull(other.getTag());
        assertTrue(other.toString().contains("id=unknown"));
    }
}
