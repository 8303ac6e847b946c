/*
 * Text with a check state; itemId is -1 unless set.
 */
package universal.minasidor.core.databinding.models

data class TextViewWithCheckMark(val text: String, val isChecked: Boolean = false, val itemId: Int = -1)
