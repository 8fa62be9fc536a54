/*
 * Supplies the fixed text of the evaluation licence; nothing here checks it.
 */
package com.gp.design.designer;

public class DxLicenseKey {

    public static String getEvaluationLicense() {
        return "Evaluation license: for trying the designer and its charts only, not for use in production"
            + " or for redistribution.";
    }
}
