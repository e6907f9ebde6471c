/* Stand-in for AndEngine (not served by any registry here): lets the project's code run; no GL, nothing drawn. */
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
