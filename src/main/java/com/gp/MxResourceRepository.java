package com.gp;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

public class MxResourceRepository {

    /**
     * Waits until the image is loaded, so its size is known at once.
     */
    public static Image getLogo(Component c) {
        Image logo = Toolkit.getDefaultToolkit().getImage(MxResourceRepository.class.getResource("logo.png"));
        MediaTracker tracker = new MediaTracker(c);
        tracker.addImage(logo, 0);
        try {
            tracker.waitForID(0);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return logo;
    }
}
