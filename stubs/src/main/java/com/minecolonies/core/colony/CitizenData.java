/* Stand-in for MineColonies' citizen data: job, hut, skills, and the requests and interactions it raised. */
package com.minecolonies.core.colony;

import java.util.ArrayList;
import java.util.List;

import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.jobs.IJob;
import com.minecolonies.api.colony.requestsystem.requestable.IRequestable;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.api.entity.citizen.VisibleCitizenStatus;
import com.minecolonies.core.colony.interactionhandling.StandardInteraction;

public class CitizenData
{
    private final int id;
    private AbstractEntityCitizen entity;
    private IJob<?> job;
    private IBuilding workBuilding;
    private int primarySkill;
    private int secondarySkill;
    private double experience;
    private double saturation = 20;
    private VisibleCitizenStatus status;
    private final List<IRequestable> openRequests = new ArrayList<>();
    private final List<StandardInteraction> interactions = new ArrayList<>();

    public CitizenData(final int id)
    {
        this.id = id;
    }

    public int getId() { return id; }
    /**
     * Null when unset here; MineColonies returns an Optional instead.
     */
    public AbstractEntityCitizen getEntity() { return entity; }
    public void setEntity(final AbstractEntityCitizen entity) { this.entity = entity; }
    public IJob<?> getJob() { return job; }
    public void setJob(final IJob<?> job) { this.job = job; }
    public IBuilding getWorkBuilding() { return workBuilding; }
    public void setWorkBuilding(final IBuilding building) { this.workBuilding = building; }
    public int getPrimarySkill() { return primarySkill; }
    public int getSecondarySkill() { return secondarySkill; }

    public void setSkills(final int primary, final int secondary)
    {
        this.primarySkill = primary;
        this.secondarySkill = secondary;
    }

    public double getExperience() { return experience; }
    public void addExperience(final double amount) { experience += amount; }
    public double getSaturation() { return saturation; }
    public void decreaseSaturation(final double amount) { saturation = Math.max(0, saturation - amount); }
    public VisibleCitizenStatus getVisibleStatus() { return status; }
    public void setVisibleStatus(final VisibleCitizenStatus status) { this.status = status; }

    /**
     * Only queues the request in this list; MineColonies hands it to the colony's request system.
     */
    public void createRequestAsync(final IRequestable request) { openRequests.add(request); }
    public List<IRequestable> getOpenRequests() { return openRequests; }
    public void triggerInteraction(final StandardInteraction interaction) { interactions.add(interaction); }
    public List<StandardInteraction> getInteractions() { return interactions; }
}
