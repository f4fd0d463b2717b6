/*
 * Groups TableDatasets under one name and requires every dataset added through addDataset to share
 * the layout id of the DD's own layout. The list starts empty, keeps insertion order, and is
 * returned live by getDatasets.
 */
package com.renmeno.openframe.base.dataset;

import com.renmeno.openframe.base.exceptions.OFBaseIllegalArgumentException;
import com.renmeno.openframe.base.layout.Layout;

import java.util.ArrayList;
import java.util.List;

public class ConcatenatedDd {
    private String name;
    private List<TableDataset> datasets;
    private Layout layout;

    public ConcatenatedDd(String name, Layout layout) {
        this.name = name;
        this.layout = layout;
        this.datasets = new ArrayList<>();
    }

    /**
     * Compares ids, not Layout objects, so a different Layout instance with the same id is
     * accepted; on a mismatch it throws before anything is added.
     */
    public void addDataset(TableDataset dataset) {
        if (this.layout.getId() != dataset.getLayout().getId()) {
            throw new OFBaseIllegalArgumentException(String.format("Layout of dataset %s.%s(ID:%d) differs from concatenated DD layout(ID:%d)", dataset.getVolume(), dataset.getName(), dataset.getLayout().getId(), this.layout.getId()));
        }
        this.datasets.add(dataset);
    }

    public String getName() {
        return name;
    }

    public List<TableDataset> getDatasets() {
        return datasets;
    }

    public Layout getLayout() {
        return layout;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Replaces the list as given with no layout check on its entries, and setLayout likewise does
     * not recheck datasets already held.
     */
    public void setDatasets(List<TableDataset> datasets) {
        this.datasets = datasets;
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
    }
}
