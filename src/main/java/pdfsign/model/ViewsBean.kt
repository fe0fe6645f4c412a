/*
 * Gson-mapped views object nesting the document agreement under "document_agreement".
 */
package pdfsign.model

import com.google.gson.annotations.SerializedName

data class ViewsBean(

    @field:SerializedName("document_agreement")
    var documentAgreement: DocumentAgreementBean? = null
)
