package com.gp.design.designer.options.server;

import com.gp.api.styles.MxStructure;

/**
 * The options' server section; no job reads a setting from it yet, so it holds none.
 */
public class DxServerDeploymentOptions extends MxStructure {
}
