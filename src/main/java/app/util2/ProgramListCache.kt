package app.util2

import com.dravator.basic.dao.model.response.rtf.VodProgramBean

/**
 * Hands a programme's recording list from its horizontal list to the "more" screen and back (too
 * long a list for an intent).
 */
class ProgramListCache {
    companion object {
        var list: List<VodProgramBean> = emptyList()
    }
}
