package com.dravator.basic.dao.model.params.community;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.List;

/**
 * A neighbourhood post to publish: the common params and the paths of its attached files.
 */
public class NeighborPublicParams extends BaseParam {

    private List<String> files;

    public List<String> getFiles() {
        return files;
    }
}
