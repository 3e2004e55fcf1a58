/*
 * Shows the alarm sounds as a list with a checkmark on the selected one. The adapter keeps the
 * current selection itself. A tap moves the selection to the tapped row, redraws only the old and
 * new rows, and then passes the alarm to the caller.
 */
package com.pi.arms.alarmchoice

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pi.arms.databinding.CellChoiceBinding

internal class AlarmAdapter(
    private val alarms: List<AlarmInfo>,
    private var selectedAlarm: AlarmChoices.AlarmValue?,
    private val onClick: (AlarmInfo) -> Unit
) : RecyclerView.Adapter<AlarmViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlarmViewHolder =
        AlarmViewHolder(CellChoiceBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)) { position, alarmInfo ->
            onItemClick(position, alarmInfo)
        }

    override fun onBindViewHolder(holder: AlarmViewHolder, position: Int) {
        // The holder captures the position at bind time and reports it back on a click.
        holder.bind(position, alarms[position], selectedAlarm)
    }

    override fun getItemCount(): Int = alarms.size

    private fun onItemClick(position: Int, alarmInfo: AlarmInfo) {
        updateSelectedAlarm(position)
        onClick(alarmInfo)
    }

    private fun updateSelectedAlarm(newPosition: Int) {
        // The old index must be found before selectedAlarm is overwritten, because the lookup
        // matches on the previous value.
        val oldPosition = alarms.indexOfFirst { it.alarmValue == selectedAlarm }
        selectedAlarm = alarms[newPosition].alarmValue
        notifyItemChanged(oldPosition)
        notifyItemChanged(newPosition)
    }
}
