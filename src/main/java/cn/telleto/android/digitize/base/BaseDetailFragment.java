/*
 * Abstract fragment base that adds no behaviour of its own and only nests two callback contracts,
 * one for a detail list and one for search input.
 */
package cn.telleto.android.digitize.base;

public abstract class BaseDetailFragment extends BaseFragment {

    public interface DetailCallback {
        void updateItem(String query, int position);

        void setFavorite(boolean isFavorite, int mPosition);

        boolean isEditable();

        void showMessage(String message);

        void refresh();

        String getQuery();

        void setQuery(String query);

        void onLoadMore();

        void onRetry();

        String getDetailType();

        int getPosition();
    }

    public interface InputCallback {
        void onSearch(String query);

        void onCharTyped(char key);

        void onSearchResult(String query, String result);
    }
}
