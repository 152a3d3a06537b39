/*
 * Callback contract with one no-argument method, onLoadMore, returning nothing.
 */
package gartetor.com.Interface;

public interface OnLoadMoreListener {
    void onLoadMore();
}
