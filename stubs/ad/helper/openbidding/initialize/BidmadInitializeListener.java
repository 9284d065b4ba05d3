/* Stand-in for the AdOP BidMad SDK (not served). */
package ad.helper.openbidding.initialize;

public interface BidmadInitializeListener {
    void onInitialized(boolean isInitialized);
}
