package com.zenvitec.config.model;

import java.util.HashMap;

/**
 * Config values of one unit, keyed by name.
 */
public class V1ConfigData extends HashMap<String, String> {
}
