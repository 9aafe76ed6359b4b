/*
 * Keeps one shared instance that forwards history storage and queries to HistoryDBProvider.
 * saveHistory asks the provider about the id first: a new id is saved and then limitTriger runs,
 * while an id already stored only gets updateHistory.
 */
package com.dorvelor.plus.db.provider;

import android.content.Context;

import com.dorvelor.plus.model.History;

import java.util.List;

public class HistoryManager {

    private HistoryDBProvider historyDBProvider;
    private static HistoryManager historyManager;

    private HistoryManager(Context context) {
        historyDBProvider = HistoryDBProvider.getInstance(context);
    }

    /**
     * Created lazily on the first call; later calls return the same instance and ignore their
     * context argument.
     */
    public static HistoryManager getInstance(Context context){
        if(historyManager == null){
            historyManager = new HistoryManager(context);
        }
        return historyManager;
    }

    public void saveHistory(String id, String section, Object object) {
        if (!historyDBProvider.isExistHistory(id)) {
            historyDBProvider.saveHistory(id, section, object);
            historyDBProvider.limitTriger();
        } else
            historyDBProvider.updateHistory(id);
    }

    public List<History> getAllHistory() {
        return historyDBProvider.getAllHistory();
    }

    public List<History> getOffersFromHistory(String limit) {
        return historyDBProvider.getOffersFromHistory(limit);
    }

}
