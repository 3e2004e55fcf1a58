package com.pi.arms.alarmchoice

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pi.arms.databinding.CellChoiceBinding

internal class AlarmViewHolder(
    private val itemBinding: CellChoiceBinding,
    /** function which takes [Int] of position selected in adapter and associated [AlarmInfo] on
     * list click */
    private val onClick: (Int, AlarmInfo) -> Unit
) : RecyclerView.ViewHolder(itemBinding.root) {
    /**
     * The listener is reassigned on every bind, so a recycled holder reports its current position
     * and alarm.
     */
    fun bind(position: Int, alarm: AlarmInfo, selectedAlarm: AlarmChoices.AlarmValue?) {
        itemBinding.tvChoice.setText(alarm.alarmNameId)
        itemBinding.ivCheckmark.visibility =
            if (alarm.alarmValue == selectedAlarm) View.VISIBLE else View.GONE
        itemBinding.root.setOnClickListener {
            onClick(position, alarm)
        }
    }
}
