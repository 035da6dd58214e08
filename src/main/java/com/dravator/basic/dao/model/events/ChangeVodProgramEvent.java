package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.rtf.VodProgramBean;

/**
 * An on-demand recording of a programme was picked in a list (or the list has none: a null
 * recording). programId is the programme whose list sent it; updateData says the recording is the
 * one already shown and only its details (share URL, title, summary) are new;
 * moreListClickSameProgram says it was picked again in the "more" list while playing.
 */
public class ChangeVodProgramEvent {

    private final VodProgramBean vodProgramBean;
    private String programId;
    private boolean updateData;
    private boolean moreListClickSameProgram;

    public ChangeVodProgramEvent(VodProgramBean vodProgramBean) {
        this.vodProgramBean = vodProgramBean;
    }

    public ChangeVodProgramEvent(VodProgramBean vodProgramBean, String programId) {
        this(vodProgramBean);
        this.programId = programId;
    }

    public ChangeVodProgramEvent(VodProgramBean vodProgramBean, String programId, boolean updateData) {
        this(vodProgramBean, programId);
        this.updateData = updateData;
    }

    public VodProgramBean getVodProgramBean() {
        return vodProgramBean;
    }

    public String getProgramId() {
        return programId;
    }

    public boolean isUpdateData() {
        return updateData;
    }

    public boolean isMoreListClickSameProgram() {
        return moreListClickSameProgram;
    }

    public void setMoreListClickSameProgram(boolean moreListClickSameProgram) {
        this.moreListClickSameProgram = moreListClickSameProgram;
    }
}
