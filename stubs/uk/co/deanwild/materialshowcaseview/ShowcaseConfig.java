// Stand-in for the showcase library's ShowcaseConfig (uk.co.deanwild.materialshowcaseview, not
// served by a registry reached here): only the delay between hints.
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {
    private long delay = 0;

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public long getDelay() {
        return delay;
    }
}
