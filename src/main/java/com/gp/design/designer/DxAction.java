package com.gp.design.designer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * An action that calls a public no-argument method of its target by name.
 */
public class DxAction extends AbstractAction {
    private final Object target;
    private final String method;

    /**
     * icon names a resource, such as "/toolbarButtonGraphics/general/Copy16.gif"; keyStroke is a
     * key name with modifiers before it, such as "BACK_SPACE" or "Ctrl+C". Either may be null.
     */
    public DxAction(Object target, String name, String icon, String method, String tooltip, String keyStroke) {
        super(name, icon == null ? null : new ImageIcon(DxAction.class.getResource(icon)));
        this.target = target;
        this.method = method;
        putValue(SHORT_DESCRIPTION, tooltip);

        if (keyStroke != null) {
            String[] keys = keyStroke.split("\\+");
            StringBuilder text = new StringBuilder();

            for (int i = 0; i < keys.length - 1; i++)
                text.append(keys[i].toLowerCase()).append(' ');

            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(text + keys[keys.length - 1].toUpperCase()));
        }
    }

    public void actionPerformed(ActionEvent event) {
        try {
            target.getClass().getMethod(method).invoke(target);
        }
        catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
