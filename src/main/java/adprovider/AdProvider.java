/*
 * The contract for anything that starts an ad load when asked.
 */
package adprovider;

public interface AdProvider {

    void load();
}
