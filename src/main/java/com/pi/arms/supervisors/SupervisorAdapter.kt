/*
 * Shows a list of supervisors with a checkmark on one row and lets a tap move the checkmark there.
 * The adapter holds the chosen index, and each holder reports its bound position back through a
 * callback so the adapter can rebind the affected rows.
 */
package com.pi.arms.supervisors

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pi.arms.databinding.CellChoiceBinding
import com.pi.arms.models.Supervisor

class SupervisorAdapter(val supervisors: ArrayList<Supervisor>) : RecyclerView.Adapter<SupervisorAdapter.SupervisorViewHolder>() {

    /**
     * Starts at the first supervisor flagged as current, or -1 when none is flagged, in which case
     * no row shows a checkmark.
     */
    var selectedIndex = supervisors.indexOfFirst { it.isCurrentSupervisor }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SupervisorViewHolder {
        val binding = CellChoiceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder is a nested, not inner, class, so the selection callback is handed in here
        // instead of being reached through the adapter.
        return SupervisorViewHolder(binding, this::updateSelectedSupervisor)
    }

    override fun onBindViewHolder(holder: SupervisorViewHolder, position: Int) {
        holder.bind(position, supervisors[position], selectedIndex)
    }

    override fun getItemCount() = supervisors.size

    /**
     * Rebinds only the two affected rows: moving from row 2 to row 5 notifies row 2, which hides
     * its checkmark, and row 5, which shows it.
     */
    private fun updateSelectedSupervisor(newSelectedIndex: Int) {
        val oldSelectedIndex = selectedIndex
        selectedIndex = newSelectedIndex
        notifyItemChanged(oldSelectedIndex)
        notifyItemChanged(newSelectedIndex)
    }

    class SupervisorViewHolder(private val itemBinding: CellChoiceBinding, private val onClick: (index: Int) -> Unit) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(position: Int, supervisor: Supervisor, selectedIndex: Int) {
            itemBinding.tvChoice.text = supervisor.supervisorName
            itemBinding.ivCheckmark.visibility = if (position == selectedIndex) View.VISIBLE else View.GONE
            itemBinding.root.setOnClickListener {
                onClick(position)
            }
        }
    }
}
