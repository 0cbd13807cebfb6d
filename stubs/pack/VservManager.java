/*
 * Stand-in for the ad SDK's VservManager (outside code that is not available here). It shows no
 * ad: showAtEnd only ends the MIDlet, as the SDK does once its closing ad is done.
 */
package pack;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

    private final MIDlet midlet;

    public VservManager(MIDlet midlet, Hashtable config) {
        this.midlet = midlet;
    }

    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
